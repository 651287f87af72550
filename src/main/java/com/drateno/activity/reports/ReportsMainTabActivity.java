/*
 * Shows three report pages (sales, commission, endorsement) in a tab strip kept in step with a
 * swipeable pager. Each page is a FragmentReportScreen told which report to show by a "reportType"
 * argument of 1, 2 or 3. On creation any filter the controller lacks is seeded with a window from
 * seven days ago to now. On phones a filter button opens DialogReportFilterScreen with an extra
 * naming the current tab, and an OK result makes that tab's fragment reload its report. Leaving
 * for good clears filters and cached responses, and every destruction cancels the three report
 * request tags.
 */
package com.drateno.activity.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.util.general.DeviceUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportsMainTabActivity extends BaseActivity {
    /**
     * Kept as a field so onActivityResult can reach the fragment of the selected tab.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Selected tab position, 0 to 2, starting at 0 to match the first tab; the filter button and
     * the reload after filtering both read it.
     */
    private int currentTabID = 0;
    public List<String> airlineNameList, userNameList;

    /**
     * Request code for the filter dialog, matched in onActivityResult.
     */
    private static final int FILTER_ORDER = 1;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_reports);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reports_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_sales_report)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_commission_report)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_endorsement_report)));

        final ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swiping selects the matching tab through this listener, which fires onTabSelected below,
        // so currentTabID follows swipes as well as taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabID = tab.getPosition();
                viewPager.setCurrentItem(currentTabID);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only null filters are filled, so filters kept across a rotation are not overwritten by
        // the default window.
        setDefaultStartEndDate();

        // The filter button is wired only on phones; on tablets this activity sets no listener for
        // it.
        if (!DeviceUtils.isTablet(getApplicationContext())) {
            View btnFilter = findViewById(R.id.btn_filter);
            btnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ReportsMainTabActivity.this, DialogReportFilterScreen.class);
                    // Each tab sends one boolean extra: tab 0 "isReportSale", tab 1
                    // "isReportCommission", tab 2 "isReportRevenue".
                    switch (currentTabID) {
                        case 0:
                            intent.putExtra("isReportSale", true);
                            break;
                        case 1:
                            intent.putExtra("isReportCommission", true);
                            break;
                        case 2:
                            intent.putExtra("isReportRevenue", true);
                            break;
                    }
                    startActivityForResult(intent, FILTER_ORDER);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The menu screen is started before super finishes this activity.
        showMenuScreen();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the filters makes the next launch reseed the default dates instead of reusing
        // this session's choice. A screen rebuilt after rotation keeps them.
        if (isFinishing()) {
            controller.setFilterSalesReport(null);
            controller.setFilterCommissionReport(null);
            controller.setFilterEndorsementReport(null);
            ApplicationModel.getInstance().setSalesReportResponse(null);
            ApplicationModel.getInstance().setCommissionReportResponse(null);
            ApplicationModel.getInstance().setRevenueReportResponse(null);
        }

        // These cancels run on every destruction, including rotation, so pending report requests
        // never deliver to a destroyed screen.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getSalesReport");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getCommissionReport");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getRevenueReport");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog leaves the report as it was; getItem returns the cached fragment that
        // instantiateItem keeps current.
        if (requestCode == FILTER_ORDER && resultCode == RESULT_OK) {
            ((FragmentReportScreen) pagerAdapter.getItem(currentTabID)).runWSGetSelectedReport();
        }
    }

    /**
     * Creates each report fragment at most once and caches it;
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        Fragment fragmentReportSales, fragmentReportCommission, fragmentReportEndorsement;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Maps position 0, 1, 2 to reportType 1, 2, 3, creating the fragment on first request;
            // any other position yields null.
            switch (position) {
                case 0:
                    if (fragmentReportSales == null) {
                        fragmentReportSales = getCurrentReportFragment(1);
                    }
                    return fragmentReportSales;
                case 1:
                    if (fragmentReportCommission == null) {
                        fragmentReportCommission = getCurrentReportFragment(2);
                    }
                    return fragmentReportCommission;
                case 2:
                    if (fragmentReportEndorsement == null) {
                        fragmentReportEndorsement = getCurrentReportFragment(3);
                    }
                    return fragmentReportEndorsement;
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    fragmentReportSales = fragment;
                    break;
                case 1:
                    fragmentReportCommission = fragment;
                    break;
                case 2:
                    fragmentReportEndorsement = fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * The type travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    private Fragment getCurrentReportFragment(int reportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        FragmentReportScreen fragmentReportScreen = new FragmentReportScreen();
        fragmentReportScreen.setArguments(bundle);
        return fragmentReportScreen;
    }

    /**
     * Start is now minus seven days and end is now; e.g. run on the 15th of a month, the stored
     * dates are the 8th and the 15th. Each report receives its own model object.
     */
    private void setDefaultStartEndDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        Date startDate = cal.getTime();
        Date endDate = new Date();

        if (controller.getFilterSalesReport() == null) {
            controller.setFilterSalesReport(getOrderFilterModel(startDate, endDate));
        }
        if (controller.getFilterCommissionReport() == null) {
            controller.setFilterCommissionReport(getOrderFilterModel(startDate, endDate));
        }
        if (controller.getFilterEndorsementReport() == null) {
            controller.setFilterEndorsementReport(getOrderFilterModel(startDate, endDate));
        }
    }

    private OrderFilterModel getOrderFilterModel(Date startDate, Date endDate) {
        // Formatting to yyyy-MM-dd drops the time of day, using the locale field inherited from
        // BaseActivity.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        OrderFilterModel orderFilterModel = new OrderFilterModel();

        orderFilterModel.setStartDate(simpleDateFormat.format(startDate));
        orderFilterModel.setEndDate(simpleDateFormat.format(endDate));

        return orderFilterModel;
    }
}
