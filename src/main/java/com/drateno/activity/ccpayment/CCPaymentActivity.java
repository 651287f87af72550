/*
 * Android screen for paying an amount into a chosen office account by credit card, with optional
 * installments and a 3D Secure step. On start it loads the office balance list. Picking a row
 * stores the office id and asks the server whether card payment is allowed and in which currency.
 * Typing the card number queries installment options by its first six digits, and those set the
 * advance payment rate applied to the shown total. Pressing pay validates the form and sends the
 * payment. If the server returns a 3D page, the 3D dialog's callback parameters are forwarded in a
 * second request that finishes the payment. The chosen office id, currency, rate and installment
 * id live in fields shared by all of these steps.
 */
package com.drateno.activity.ccpayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.DialogCreditCardExpiration;
import com.drateno.activity.payment.DialogInstallmentOptions;
import com.drateno.activity.payment.ThreeDSecureDialogActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.listener.RecyclerItemClickListener;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.finance.AdvancedPaymentInfoResponseModel;
import com.drateno.service.models.finance.BalanceAccountListResponseModel;
import com.drateno.service.models.finance.BalanceSummaryResponse;
import com.drateno.service.models.finance.CheckOfficePaymentOptionRequestModel;
import com.drateno.service.models.finance.CheckOfficePaymentOptionResponse;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.freepayment.FreePaymentRequestModel;
import com.drateno.service.models.freepayment.FreePaymentResponseModel;
import com.drateno.service.models.freepayment.Payment3dForwardRequestModel;
import com.drateno.service.models.freepayment.Payment3dForwardResponseModel;
import com.drateno.service.models.installments.InstallmentRequestModel;
import com.drateno.service.models.installments.PaymentInfoResponseModel;
import com.drateno.service.models.installments.PaymentOptionDetailModel;
import com.drateno.service.models.installments.PaymentType;
import com.drateno.service.webservices.WSGetInstallments;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.util.ArrayList;
import java.util.List;

public class CCPaymentActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_amount, et_amountFra, et_cardName, et_cardSurname, et_cardNumber, et_card_cvc;
    private EditText et_description;
    private TextView tv_card_month, tv_card_year;
    private Button btn_pay;
    private AppCompatRadioButton radioSingle;
    private TextView tv_warningNotAvailable;
    private TextView tv_installmentOptions, tv_installmentsRate, tv_totalPrice;
    private LinearLayout ll_installmentOptionsView;
    private LinearLayout ll_payToAccount;
    private RecyclerView recyclerview_officeOptions;
    /**
     * Request codes for startActivityForResult; THREED_SECURE doubles as the result code the 3D
     * dialog must return for its callback parameters to be forwarded.
     */
    private final static int EXPIRATION_DATE_SCREEN = 1;
    private final static int INSTALLMENT_OPTIONS = 2;
    private final static int THREED_SECURE = 3;
    /**
     * Zero is what single payment resets it to; an installment dialog result or the first or
     * default option from the installment query replaces it, and it is sent as-is with the
     * payment.
     */
    private int installmentId = 0;
    /**
     * Card number with the grouping spaces stripped, kept current by the card watcher's
     * onTextChanged and sent as the card number.
     */
    private String cardnumberNoFormat;
    /**
     * cc_number_vpos holds the first eight characters of the formatted card text last used for an
     * installment query. currency comes from the office payment option check and stays null until
     * an office is chosen.
     */
    private String cc_number_vpos, currency;
    /**
     * Percentage added on top of the entered amount in setTotalPrice, taken from the installment
     * query's first option or default rate.
     */
    private double advancedPaymentRate;
    /**
     * The adapter keeps this same list instance, so chosen-office flags changed here appear once
     * the adapter is notified.
     */
    private List<BalanceSummaryResponse> accountList = new ArrayList<>();
    private BalanceAccountAdapter balanceAccountAdapter;
    /**
     * Zero until an office row is picked; sent with the installment query, the payment and the 3D
     * callback.
     */
    private int officeId;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_cc_payment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ccpayment;
    }

    @Override
    protected boolean includeHeader() {
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets show a close bar instead of the header, and the close button just finishes the
        // activity.
        if(DeviceUtils.isTablet(getApplicationContext())){
            setFinishOnTouchOutside(false); //activity dışına tıklayarak yok edilemez
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_cc_payment));
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }else{
            findViewById(R.id.ll_menuBtn).setVisibility(View.GONE);
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_amountFra = (EditText) findViewById(R.id.et_amountFra);
        et_cardName = (EditText) findViewById(R.id.et_cardName);
        et_cardSurname = (EditText) findViewById(R.id.et_cardSurname);
        et_cardNumber = (EditText) findViewById(R.id.et_cardNumber);
        et_card_cvc = (EditText) findViewById(R.id.et_card_cvc);
        et_description = (EditText) findViewById(R.id.et_description);
        tv_card_month = (TextView)findViewById(R.id.tv_card_month);
        tv_card_year = (TextView)findViewById(R.id.tv_card_year);
        tv_totalPrice = (TextView)findViewById(R.id.tv_totalPrice);
        tv_installmentsRate = (TextView)findViewById(R.id.tv_installmentsRate);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        findViewById(R.id.ll_expirationDate).setOnClickListener(this);
        ll_installmentOptionsView = (LinearLayout) findViewById(R.id.ll_installmentOptionsView);
        ll_installmentOptionsView.setVisibility(View.GONE);
        ll_payToAccount = (LinearLayout) findViewById(R.id.ll_payToAccount);
        tv_warningNotAvailable = (TextView) findViewById(R.id.tv_warningNotAvailable);
        TextView tv_titleDebit = (TextView) findViewById(R.id.tv_titleDebit);
        TextView tv_titleOffice = (TextView) findViewById(R.id.tv_titleOffice);
        tv_titleDebit.setText(String.format("%s / %s / %s", getString(R.string.title_debit), getString(R.string.title_credit), getString(R.string.title_net)));
        tv_titleOffice.setText(String.format("%s / %s", getString(R.string.title_office), getString(R.string.title_account_info)));
        recyclerview_officeOptions = (RecyclerView) findViewById(R.id.recyclerview_officeOptions);
        tv_installmentOptions = (TextView) findViewById(R.id.tv_installmentOptions);
        tv_installmentOptions.setVisibility(View.GONE);
        tv_installmentOptions.setOnClickListener(this);
        radioSingle = (AppCompatRadioButton) findViewById(R.id.radioSingle);
        // Checking single payment hides installment choices, resets installmentId to 0 and
        // recomputes the total with the current advance rate; unchecking only reveals the link
        // that opens the installment dialog.
        radioSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    setSinglePaymentOptions();
                    setTotalPrice(true);
                }else{
                    tv_installmentOptions.setVisibility(View.VISIBLE);
                }
            }
        });

        // When focus leaves a name field, its text is upper-cased with the activity locale and
        // passed through StringUtils.encodeEnglish before being written back.
        et_cardName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    et_cardName.setText(StringUtils.encodeEnglish(et_cardName.getText().toString().toUpperCase(locale), false));
                }
            }
        });

        et_cardSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    et_cardSurname.setText(StringUtils.encodeEnglish(et_cardSurname.getText().toString().toUpperCase(locale), false));
                }
            }
        });

        et_cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also runs for the reformatting replace in afterTextChanged, so the unspaced copy
                // follows the final text.
                cardnumberNoFormat = s.toString().replace(" ", "");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // An emptied card number falls back to single payment and recomputes the total.
                if(str.length() == 0) {
                    radioSingle.setChecked(true);
                    setSinglePaymentOptions();
                    setTotalPrice(true);
                }
                // Drops every non-digit, then puts a space after each group of four digits
                // followed by another digit, so "123456789" becomes "1234 5678 9". The replace
                // fires the watcher again, but on that pass the text already matches, so nothing
                // is replaced again.
                String str1 = str.replaceAll("\\D", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
                if( !str.equals( str1 ) ) editable.replace( 0, str.length(), str1 );
                //ilk 8 karakter binbin ilk 6 karakterine göre qeury ediyoruz
                if(et_cardNumber.getText().toString().length() == 8) {
                    // A formatted length of 8 is four digits, a space and three more digits, e.g.
                    // "1234 567"; that text is remembered and the installment query is started.
                    cc_number_vpos = et_cardNumber.getText().toString();
                    runWSGetInstallments(et_cardNumber.getText().toString());
                }else if(et_cardNumber.getText().toString().length() > 8 && cc_number_vpos != null) {
                    //sadece ilk 8 karakter farkli ise tekrar query ediyoruz
                    if (!cc_number_vpos.equals(et_cardNumber.getText().toString().substring(0, 8))) {
                        // For longer text the query runs again only when its first eight
                        // characters differ from the remembered ones; typing further digits after
                        // them changes nothing.
                        cc_number_vpos = et_cardNumber.getText().toString().substring(0, 8);
                        runWSGetInstallments(et_cardNumber.getText().toString());
                    }
                }else if(et_cardNumber.getText().length() < 8){
                    // Below eight characters any pending installment request is cancelled and the
                    // stored payment info cleared, so responseGetInstallment sees no stale
                    // options.
                    VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getInstallments");
                    ApplicationModel.getInstance().setPaymentInfoResponseModel(null);
                }
            }
        });

        //toplam tutarı hesaplıyoruz birinci ve ikinci alan için
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any change to the whole part forces single payment. The total shows the computed
                // value when either field has text, and "0" plus the currency only when both are
                // empty.
                radioSingle.setChecked(true);
                setSinglePaymentOptions();
                setTotalPrice(getEditTextString(et_amountFra).length() > 0 || charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_amountFra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same reset as the whole-part watcher, with the fields' roles swapped in the
                // emptiness check.
                radioSingle.setChecked(true);
                setSinglePaymentOptions();
                setTotalPrice(getEditTextString(et_amount).length() > 0 || charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        runWSGetAccountBalanceList();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels requests under the three tags this screen uses, so their callbacks do not run
        // after the activity is gone.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getAccountBalanceList");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("checkPaymentOptions");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getInstallments");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            // Disabled to block a second submission while a request is in flight. Every failure
            // path re-enables it. On the 3D path it stays disabled until the 3D dialog is
            // cancelled or runWSThreeDCallBack gets an answer.
            btn_pay.setEnabled(false);
            // When validation fails the button is enabled again here, since no request was sent.
            if (checkMandatoryFields()) {
                runWSFreePayment();
            } else {
                btn_pay.setEnabled(true);
            }
        }else if(view.getId() == R.id.ll_expirationDate){
            // The expiration dialog leaves its choice in controller; onActivityResult reads it
            // from there.
            startActivityForResult(new Intent(this, DialogCreditCardExpiration.class), EXPIRATION_DATE_SCREEN);
        }else if(view.getId() == R.id.tv_installmentOptions){
            if(StringUtils.isEmpty(getEditTextString(et_amount)) &&
                    StringUtils.isEmpty(getEditTextString(et_amountFra))){
                showToastMessage(getString(R.string.warning_fill_price));
            }else {
                Intent intent = new Intent(this, DialogInstallmentOptions.class);
                // The dialog gets the entered amount without the advance payment rate; the total
                // it returns replaces the shown total.
                intent.putExtra("paymentType", 2);
                intent.putExtra("totalPrice", getTotalPrice());
                startActivityForResult(intent, INSTALLMENT_OPTIONS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == EXPIRATION_DATE_SCREEN){
            // The result code is ignored here; the labels change only when both month and year are
            // set in controller. The year label drops its first two characters, so a
            // four-character year shows its last two.
            if(!StringUtils.isEmpty(controller.getExpirationDateMonth()) &&
                    !StringUtils.isEmpty(controller.getExpirationDateYear())){
                tv_card_month.setText(controller.getExpirationDateMonth());
                tv_card_year.setText(controller.getExpirationDateYear().substring(2));
            }
        }else if(requestCode == THREED_SECURE && resultCode == THREED_SECURE){
            runWSThreeDCallBack(data.getStringExtra("paramList"));
        }else if(requestCode == THREED_SECURE){
            btn_pay.setEnabled(true);
        }else if(requestCode == INSTALLMENT_OPTIONS && resultCode == RESULT_OK){
            // Shows "(count x price currency)" beside the option and the dialog's total, and keeps
            // its installmentId for the payment request.
            Bundle extras = data.getExtras();
            String rate = String.format("(%s x %s %s)",
                    String.valueOf(extras.getInt("installmentCount")),
                    decimalFormat.format(extras.getDouble("installmentPrice")),
                    extras.getString("currency"));
            tv_installmentsRate.setText(rate);
            tv_installmentsRate.setVisibility(View.VISIBLE);
            String totalPrice = String.format("%s %s", decimalFormat.format(extras.getDouble("totalPrice")),
                    extras.getString("currency"));
            tv_totalPrice.setText(totalPrice);
            installmentId = extras.getInt("installmentId");
        }
    }

    /**
     * Tutar, Ad, Soyad, kart no, son kullanım tarihi, cvc alanlarının girilip girilmediği kontrol ediliyor.
     */
    private boolean checkMandatoryFields(){
        // Checks run in order and the first failure shows its toast: an amount in either field,
        // then all card fields and the expiration date, then a card number check on the digits
        // alone.
        if(StringUtils.isEmpty(getEditTextString(et_amount)) &&
                StringUtils.isEmpty(getEditTextString(et_amountFra))) {
            showToastMessage(getString(R.string.warning_fill_price));
            return false;
        }else if(et_cardName.getText().toString().equals("") || et_cardSurname.getText().toString().equals("") || et_cardNumber.getText().toString().equals("") ||
                StringUtils.isEmpty(controller.getExpirationDateMonth()) || StringUtils.isEmpty(controller.getExpirationDateYear()) || et_card_cvc.getText().toString().equals("")) {
            showToastMessage(getString(R.string.error_mandatory_message));
            return false;
        }else if(!VerificationUtils.isValidCreditCard(et_cardNumber.getText().toString().replace(" ", "").trim())){
            showToastMessage(getString(R.string.error_invalid_credit_card));
            return false;
        }
        return true;
    }

    /**
     * Hesap bakiye listesini servisten alıp ofis listesine yüklüyoruz.
     */
    private void runWSGetAccountBalanceList(){
        showWSProgressDialog("getAccountBalanceList", false);
        new WebServices(getApplicationContext()).getAccountBalanceList(new Response.Listener<BalanceAccountListResponseModel.Response>() {
            @Override
            public void onResponse(BalanceAccountListResponseModel.Response response) {
                dismissProgressDialog();
                // The secure check is passed to ApplicationModel before the error test, whenever a
                // response object exists.
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                if(response != null && response.getError() != null && response.getError().getUserMessage() != null){
                    showAlertDialog(response.getError().getUserMessage(), false);
                }else if(response != null && response.getResult() != null) {
                    // The list is replaced by the server's and the adapter rebuilt; a server user
                    // message or a missing result leaves the office list as it was.
                    accountList = response.getResult().getBalanceSummaryList();
                    loadAccountAdapter();
                }else{
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if(error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        });
    }

    /**
     * checkPaymentOptions servisi ile seçili ofis için ödeme seçeneklerinin olup olmadığını kontrol ediyoruz.
     */
    private void runWSCheckPaymentOptions(int requestedOfficeId){
        showWSProgressDialog("checkPaymentOptions", false);
        WebServices webServices = new WebServices(getApplicationContext());
        CheckOfficePaymentOptionRequestModel requestModel = new CheckOfficePaymentOptionRequestModel();
        // Asks for options for the office payment type on the given office; the answer's currency
        // feeds the total text and later installment queries.
        requestModel.setPaymentType(PaymentType.AGENCY_FREE_PAYMENT);
        requestModel.setRequestedOfficeId(requestedOfficeId);
        requestModel.setUserIpAddress(DeviceUtils.getUserIpAddress());
        webServices.checkPaymentOptions(requestModel, new Response.Listener<CheckOfficePaymentOptionResponse.Response>() {
            @Override
            public void onResponse(CheckOfficePaymentOptionResponse.Response response) {
                dismissProgressDialog();
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                if(response != null && response.getError() != null && response.getError().getUserMessage() != null){
                    showAlertDialog(response.getError().getUserMessage(), false);
                }else if(response != null && response.getResult() != null) {
                    // Shows the payment form or the not-available warning for the newly chosen
                    // office.
                    setPaymentVisibility(response.getResult().isCcPaymentAvailable());
                    currency = response.getResult().getCurrency();
                }else{
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if(error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        });
    }

    /**
     * Tek çekim seçeneği seçildiğinde taksit seçeneklerini gösteren alana eklenen bileşenler uygun şekilde ayarlanıyor.
     */
    private void setSinglePaymentOptions(){
        tv_installmentOptions.setVisibility(View.GONE);
        installmentId = 0;
        tv_installmentsRate.setVisibility(View.GONE);
    }

    /**
     * setTotal false ise tutar 0 olarak gösteriliyor.
     * Önce advancePaymentRate hesaplanıyor. Ör. 3671.24 * %1 = 36.71
     * Daha sonra tutara ekleniyor. Ör. 3671.24 + 36.71 = 3707.95
     * @param setTotal
     */
    private void setTotalPrice(boolean setTotal){
        // Example: 1000 entered with a rate of 2 gives 1000 + 1000 * 2 / 100 = 1020.
        if(setTotal){
            double total = getTotalPrice();
            double advancedPayment = (total + (total * advancedPaymentRate / 100));
            String totalPrice = String.format("%s %s", decimalFormat.format(advancedPayment), currency);
            tv_totalPrice.setText(totalPrice);
        }else{
            // Shown when both amount fields are empty; the value is the literal 0 rather than
            // passing through decimalFormat.
            String totalPrice = String.format("%s %s", String.valueOf(0), currency);
            tv_totalPrice.setText(totalPrice);
        }
    }

    /**
     * Joins whole and fraction as text, so "12" and "5" give 12.5, "12" and "05" give 12.05, and
     * an empty whole part with "5" parses ".5" as 0.5.
     */
    private double getTotalPrice(){
        if(StringUtils.isEmpty(getEditTextString(et_amount)) &&
                StringUtils.isEmpty(getEditTextString(et_amountFra))) {
            return 0;
        }else{
            return Double.parseDouble(et_amount.getText().toString() + "." + et_amountFra.getText().toString());
        }
    }

    private void runWSFreePayment(){
        showProgressDialog();
        FreePaymentRequestModel requestModel = new FreePaymentRequestModel();
        requestModel.setCreditCardInfo(getCreditCardInfo());
        // An empty whole part is sent as 0.
        String amount = getEditTextString(et_amount);
        // The server receives the whole and fractional parts as separate numbers, the fraction as
        // hundredths: "24" is sent as 24.0, "5" as 50.0 and "05" as 5.0.
        requestModel.setAmount(StringUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount));
        if(!StringUtils.isEmpty(getEditTextString(et_amountFra)))
            requestModel.setAmountFract(Double.parseDouble((et_amountFra.getText().toString() + "0").substring(0, 2)));
        requestModel.setNotes(getEditTextString(et_description));
        requestModel.setInstallmentId(installmentId);
        // Single payment sends installmentId 0; an installment choice sends the id stored from the
        // dialog or the query.
        requestModel.setUseRealPostbackUrl(true);
        requestModel.setRequestedOfficeId(officeId);//seçili ofis id
        new WebServices(getApplicationContext()).freePayment(requestModel, new Response.Listener<FreePaymentResponseModel.Response>() {
            @Override
            public void onResponse(FreePaymentResponseModel.Response response) {
                dismissProgressDialog();
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                // A top-level error and an error inside the result each end the attempt with the
                // pay button enabled again; only a clean result goes on to the 3D check.
                if(response != null && response.getError() != null){
                    btn_pay.setEnabled(true);
                    showWSUserMessageDialog(response.getError(), false);
                }else if(response != null && response.getResult() != null && response.getResult().getError() != null){
                    btn_pay.setEnabled(true);
                    showAlertDialog(response.getResult().getError(), false);
                }else if(response != null && response.getResult() != null) {
                    responseCheck3DSecure(response.getResult());
                }else{
                    btn_pay.setEnabled(true);
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure re-enables the button before the progress dialog is dismissed,
                // so the attempt can be retried.
                btn_pay.setEnabled(true);
                dismissProgressDialog();
                if(error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    private CreditCardInfo getCreditCardInfo(){
        CreditCardInfo creditCardInfo = new CreditCardInfo();
        // cardnumberNoFormat is set once the card field has text, and checkMandatoryFields rejects
        // an empty card number first, so it is filled whenever this runs.
        creditCardInfo.setCardNo(cardnumberNoFormat.trim());
        creditCardInfo.setName(getEditTextString(et_cardName));
        creditCardInfo.setSurname(getEditTextString(et_cardSurname));
        creditCardInfo.setCvc(getEditTextString(et_card_cvc));
        creditCardInfo.setExpireMonth(controller.getExpirationDateMonth());
        // Same two-character cut as the year label in onActivityResult.
        creditCardInfo.setExpireYear(controller.getExpirationDateYear().substring(2));
        return creditCardInfo;
    }

    private void responseCheck3DSecure(FreePaymentResponseModel response){
        // The payment is treated as complete when the server does not ask for 3D or sends no 3D
        // page; otherwise the page is handed to the 3D dialog, whose result returns through
        // onActivityResult under THREED_SECURE.
        if(!response.isContinueWith3d() || StringUtils.isEmpty(response.getPage3d())){
            showFreePaymentSuccessMessage(response.getAmount().doubleValue(), response.getCurrency());
        }else{
            //3D Secure goster
            Intent intent = new Intent(this, ThreeDSecureDialogActivity.class);
            intent.putExtra("form", response.getPage3d());
            startActivityForResult(intent, THREED_SECURE);
        }
    }

    private void showFreePaymentSuccessMessage(double amount, String currency){
        // Marks this activity's result as OK before showing the success dialog, so the screen that
        // opened it can see that a payment went through.
        setResult(RESULT_OK);
        btn_pay.setEnabled(true);
        showAlertDialog(getString(R.string.msg_free_payment_success,
                decimalFormat.format(amount), currency), true);
    }

    /**
     * 3D Secure doğrulama ekranından gelen cevabı kontrol ediyoruz.
     * arkaplanda ödeme tamamlanıyor.
     */
    private void runWSThreeDCallBack(String callbackParams){
        showProgressDialog();
        Payment3dForwardRequestModel requestModel = new Payment3dForwardRequestModel();
        // Forwards the 3D dialog's callback parameters with the same office id as the first
        // request.
        requestModel.setCallbackParams(callbackParams);
        requestModel.setRequestedOfficeId(officeId);
        new WebServices(getApplicationContext()).freePaymentThdCallback(requestModel, new Response.Listener<Payment3dForwardResponseModel.Response>() {
            @Override
            public void onResponse(Payment3dForwardResponseModel.Response response) {
                dismissProgressDialog();
                // Any server answer ends the attempt, so the button is enabled before the answer
                // is examined.
                btn_pay.setEnabled(true);
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                if(response != null && response.getError() != null){
                    showWSUserMessageDialog(response.getError(), false);
                }else if(response != null && response.getResult() != null) {
                    // A non-empty error message inside the result means the 3D step failed even
                    // though the request itself succeeded.
                    if(!StringUtils.isEmpty(response.getResult().getErrorMessage())){
                        showAlertDialog(response.getResult().getErrorMessage(), false);
                    }else{
                        showFreePaymentSuccessMessage(response.getResult().getAmount().doubleValue(), response.getResult().getCurrency());
                    }
                }else{
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                btn_pay.setEnabled(true);
                dismissProgressDialog();
                if(error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    private void loadAccountAdapter(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview_officeOptions.setLayoutManager(mLayoutManager);
        balanceAccountAdapter = new BalanceAccountAdapter(accountList);
        recyclerview_officeOptions.setAdapter(balanceAccountAdapter);
        // Touching a row that is not chosen clears every flag, marks that row, stores its office
        // id, checks that office's payment options and redraws the list; touching the chosen row
        // does nothing.
        recyclerview_officeOptions.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(!accountList.get(position).isChosenOffice()){
                    for(int i = 0; i < accountList.size(); i++)
                        accountList.get(i).setChosenOffice(false);
                    accountList.get(position).setChosenOffice(true);
                    officeId = accountList.get(position).getOfficeId();
                    runWSCheckPaymentOptions(accountList.get(position).getOfficeId());
                    notifyAccountsAdapter();
                }
            }
        }));
    }

    /**
     * checkPaymentOptions servisinden cc payment ödeme seçeneğinin dönüp dönmediğine göre alanlar gösteriliyor.
     *
     * @param isAvailable cc payment ödeme seçeneği dönüyorsa
     */
    private void setPaymentVisibility(boolean isAvailable){
        if(isAvailable){
            ll_payToAccount.setVisibility(View.VISIBLE);
            tv_warningNotAvailable.setVisibility(View.GONE);
        }else{
            ll_payToAccount.setVisibility(View.GONE);
            tv_warningNotAvailable.setVisibility(View.VISIBLE);
        }
    }

    private void notifyAccountsAdapter(){
        // The adapter exists only after a successful balance list load.
        if(balanceAccountAdapter != null)
            balanceAccountAdapter.notifyDataSetChanged();
    }

    private class BalanceAccountAdapter extends RecyclerView.Adapter<BalanceAccountAdapter.MyViewHolder> {
        private List<BalanceSummaryResponse> items;
        private BalanceAccountAdapter(List<BalanceSummaryResponse> items){
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cc_payment_office, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BalanceSummaryResponse item = items.get(position);
            // First line is the office name or empty; second is the account, shown only when an
            // office name is present, then the currency.
            holder.tv_office.setText(String.format("%s\n%s - %s", item.getOffice() != null ? item.getOffice() : "",
                    item.getOffice() != null ? item.getAccount() : "", item.getCurrency()));
            // Debit, credit and net go on three lines, matching the combined column title set in
            // onCreate.
            holder.tv_debit.setText(String.format("%s\n%s\n%s", decimalFormat.format(item.getDebit()), decimalFormat.format(item.getCredit()),
                    decimalFormat.format(item.getNet())));
            // The radio only mirrors the item's chosen flag; selection is handled by the touch
            // listener in loadAccountAdapter.
            holder.radioBtn_chosenOffice.setChecked(item.isChosenOffice());
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_office;
            TextView tv_debit;
            AppCompatRadioButton radioBtn_chosenOffice;
            private MyViewHolder(View view) {
                super(view);
                tv_office = (TextView) view.findViewById(R.id.tv_office);
                tv_debit = (TextView) view.findViewById(R.id.tv_debit);
                radioBtn_chosenOffice = (AppCompatRadioButton) view.findViewById(R.id.radioBtn_chosenOffice);
            }
        }
    }

    /**
     * Kart numarasının ilk 6 hanesine göre taksit seçeneklerini sorguluyoruz.
     *
     * @param ccBinNumber girilen kart numarası
     */
    private void runWSGetInstallments(String ccBinNumber) {
        // Passes the current officeId and currency, so the answer depends on which office was
        // chosen before the card was typed.
        new WSGetInstallments(getApplicationContext(), null, this).
                runWebService(getRequest(ccBinNumber, officeId, currency));
    }

    private InstallmentRequestModel getRequest(String cardNo, int requestedOfficeId, String currency) {
        InstallmentRequestModel requestModel = new InstallmentRequestModel();
        requestModel.setUserIpAddress(DeviceUtils.getUserIpAddress());
        // Strips spaces and keeps the first six digits; callers pass text at least eight
        // characters long, which always holds seven digits.
        requestModel.setCcBinNumber(cardNo.replace(" ","").substring(0, 6));
        requestModel.setRequestedOfficeId(requestedOfficeId);
        requestModel.setCurrency(currency);
        requestModel.setPaymentType(PaymentType.AGENCY_FREE_PAYMENT);
        return requestModel;
    }

    /**
     * Taksit sayısını çağiran ve data çekilmediğinde uyarı vermek için mesaj dönen response metodu.
     *
     * @param isSucceed taksit sayısı getirilip getirilmediği
     * @param errorMessage hata mesajı
     */
    public void responseGetInstallment(boolean isSucceed, String errorMessage) {
        // Reads the payment info stored in ApplicationModel; it may be null after the card watcher
        // cleared it, in which case the rate and installmentId stay unchanged.
        if (isSucceed) {
            PaymentInfoResponseModel paymentInfoResponseModel = ApplicationModel.getInstance().getPaymentInfoResponseModel();
            if (paymentInfoResponseModel != null && paymentInfoResponseModel.getFirstOption() != null) {
                // Only a first option reveals the installment view; it also sets installmentId
                // even while single payment is checked.
                PaymentOptionDetailModel firstOption = paymentInfoResponseModel.getFirstOption();
                ll_installmentOptionsView.setVisibility(View.VISIBLE);
                advancedPaymentRate = firstOption.getAdvancedPaymentRate().doubleValue();
                installmentId = firstOption.getInstallmentId();
            }else{ //firstOptions null geldiği durumda defaultRate geliyor.
                // Without a first option the default rate still sets the rate and installmentId
                // but leaves the installment view as it was.
                if (paymentInfoResponseModel != null && paymentInfoResponseModel.getDefaultRate() != null) {
                    AdvancedPaymentInfoResponseModel defaultRate = paymentInfoResponseModel.getDefaultRate();
                    advancedPaymentRate = defaultRate.getAdvancedPaymentRate().doubleValue();
                    installmentId = defaultRate.getInstallmentId();
                }
            }
            // Recomputes the shown total with the new advance rate, e.g. 500 at a rate of 3
            // becomes 515.
            setTotalPrice(true);
        } else {
            showAlertDialog(errorMessage, false);
        }
    }
}
