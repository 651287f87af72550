/*
 * Fetches the user list from a web service, shows it in a ListView, and opens an add-user dialog
 * or a user-detail dialog. onCreate wires the add button and starts the first fetch. The success
 * listener first passes the response's secure check to ApplicationModel, then shows the service
 * error, the users, or a generic error, in that order. Tapping a row puts the chosen user into the
 * ApplicationModel singleton before the detail dialog starts. An OK result from either dialog
 * starts a new fetch.
 */
package com.drateno.activity.usermanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.usermanagement.UsersListResponseModel;
import com.drateno.service.models.usermanagement.UsersModel;

import java.util.List;

public class UserManagementActivity extends BaseActivity {

    private ListView lv_userList;


    /**
     * Both the add-user dialog and the detail dialog use this code, so onActivityResult cannot
     * tell them apart, and an OK from either one reloads the list.
     */
    private static final int REQUEST_CODE_USER_MANAGEMENT = 1;


    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_user_management);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_usermanagement;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        lv_userList = (ListView) findViewById(R.id.lv_userList);

        findViewById(R.id.btnAddNewUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent dialogIntent = new Intent(UserManagementActivity.this, DialogAddNewUser.class);

                // Started for a result so that a successful add comes back through
                // onActivityResult and the list is fetched again.
                startActivityForResult(dialogIntent, REQUEST_CODE_USER_MANAGEMENT);

            }
        });

        // Each creation fetches the list again, and the ListView stays empty until a listener
        // shows the users.
        runWSGetUserList();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed first, then requests filed under the "userList" tag are
        // cancelled; this is the same tag given to the progress dialog in runWSGetUserList.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("userList");
    }

    private void runWSGetUserList() {
        // Progress dialog under the "userList" tag. Both listeners below dismiss it before doing
        // anything else.
        showWSProgressDialog("userList", false);

        Response.Listener<UsersListResponseModel.Response> success = new Response.Listener<UsersListResponseModel.Response>() {
            @Override
            public void onResponse(UsersListResponseModel.Response response) {
                dismissProgressDialog();
                if (response != null) {
                    // The secure check is recorded before the error and result branches, so it is
                    // stored even when the response carries an error.
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                //-- Check UsersListResponseModel error messages!
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null) {
                    // A result whose user list is null or empty still reaches showUserList, which
                    // then hides the ListView.
                    showUserList(response.getResult().getUsers());
                } else {
                    // Reached on a null response, or on one that has neither an error nor a
                    // result.
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // A null VolleyError only dismisses the dialog and shows no message.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        };


        // The call returns before the data arrives, and the outcome comes back later through one
        // of the two listeners above.
        WebServices webServices = new WebServices(getApplicationContext());
        webServices.getUserList(success, error);

    }

    private void showUserList(List<UsersModel> usersList) {

        // A null or empty list hides the ListView instead of showing an empty adapter. Every
        // reload replaces the adapter with a new one.
        if (usersList != null && usersList.size()>0) {
            lv_userList.setVisibility(View.VISIBLE);
            UsersListAdapter usersListAdapter = new UsersListAdapter(getApplicationContext(),
                    R.layout.listitem_user_management_list, usersList);
            lv_userList.setAdapter(usersListAdapter);
            lv_userList.setFastScrollEnabled(true);
        } else {
            lv_userList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each user's name and surname in a row and opens the detail dialog on tap. It keeps its
     * own reference to the list, so rowClicked reads the same items the rows show.
     */
    public class UsersListAdapter extends ArrayAdapter<UsersModel> {

        private List<UsersModel> items;
        private LayoutInflater vi;

        public UsersListAdapter(Context context, int resource, List<UsersModel> items) {
            super(context, resource, items);
            this.items = items;
            // The inflater comes from the activity's getSystemService, not from the context passed
            // to the constructor.
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            if (row == null) {
                row = vi.inflate(R.layout.listitem_user_management_list, parent, false);
            }

            // The row's root is cast to LinearLayout, so the item layout must have one at its
            // root. A new listener that captures the current position is set on every bind, so a
            // recycled row opens the user it now shows.
            LinearLayout baseListItem = (LinearLayout) row;
            baseListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rowClicked(position);
                }
            });

            UsersModel usersModel = items.get(position);
            if (usersModel != null) {
                TextView tv_nameSurname = (TextView) row.findViewById(R.id.tv_nameSurname);
                // Joins the two parts with a space: name "A" and surname "B" give "A B", and a
                // null part prints as "null".
                tv_nameSurname.setText(String.format("%s %s", usersModel.getName(), usersModel.getSurname()));
            }

            return row;
        }

        private void rowClicked(int position) {
            // The selected user is handed over through the ApplicationModel singleton, not through
            // an Intent extra.
            ApplicationModel.getInstance().setSelectedUserModel(items.get(position));
            //-- User detail.
            Intent dialogIntent = new Intent(UserManagementActivity.this, DialogUserManagementDetail.class);
            startActivityForResult(dialogIntent, REQUEST_CODE_USER_MANAGEMENT);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A dialog closed without RESULT_OK leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER_MANAGEMENT) {
                //-- Users changed, reload the list.

                runWSGetUserList();
            }

        }
    }

}
