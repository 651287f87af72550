/*
 * Tests user management by the agency admin: listing users, adding one through the add-user
 * dialog, and changing a user's payment setting, password and active state. Logging in as that
 * user then shows each change takes effect. openUsers waits for the list, fillNewUser and addUser
 * drive the dialog, and position finds a row by e-mail so that openUser can tap it. addUser passes
 * the dialog's result back to the list itself and polls until the new e-mail is listed, so later
 * steps can find that user.
 */
package com.drateno.activity.usermanagement;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.column;
import static com.drateno.Screens.logout;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.controller.Controller;
import com.drateno.service.models.usermanagement.UsersModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class UserManagementActivityTest {

    private static Activity openUsers(Activity menu) throws Exception {
        // Taps user management and follows the started screen. It returns only once the list has
        // an adapter, polled for up to 5000 ms, so position and column can read it.
        menu.findViewById(R.id.tv_user_management).performClick();
        Activity users = AppHost.follow(menu);
        AppHost.waitFor(() -> ((ListView) users.findViewById(R.id.lv_userList)).getAdapter() != null, 5000);
        return users;
    }

    /** Fills the add-user dialog; the password is typed twice. */
    private static Activity fillNewUser(Activity users, String email, String password, String again) throws Exception {
        // Name, surname and phone are fixed, so only the e-mail and the two password fields vary.
        // The dialog is returned still open, so a test can correct fields and tap add again.
        users.findViewById(R.id.btnAddNewUser).performClick();
        Activity dialog = AppHost.follow(users);
        type(dialog, R.id.et_email, email);
        type(dialog, R.id.et_name, "Derya");
        type(dialog, R.id.et_surname, "Sahin");
        type(dialog, R.id.et_gsm, "+90 532 000 00 09");
        type(dialog, R.id.et_password, password);
        type(dialog, R.id.et_passwordAgain, again);
        dialog.findViewById(R.id.btn_addUser).performClick();
        return dialog;
    }

    /** Adds a user through the dialog and returns to the reloaded list. */
    private static void addUser(Activity users, String email) throws Exception {
        // Uses the same password in both fields, one with letters and digits, unlike the "abcdef"
        // and mismatched entries the tests show being refused.
        Activity dialog = fillNewUser(users, email, "Welcome1", "Welcome1");
        // Skips ProgressDialog instances, so the alert read next is the success message and not a
        // loading indicator.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 5000);
        assertEquals(users.getString(R.string.msg_added_new_user), alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirmation's handling, after which the dialog screen
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // receiveResult passes the finished dialog's result code and data to the list screen. The
        // list is then polled for up to 5000 ms until the new e-mail appears.
        shadowOf(users).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        AppHost.waitFor(() -> position(users, email) >= 0, 5000);
    }

    private static int position(Activity users, String email) {
        ListView list = users.findViewById(R.id.lv_userList);
        // Compares each model's e-mail exactly, so case matters, and returns -1 when no row
        // matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UsersModel) list.getAdapter().getItem(i)).getEmail().equals(email)) {
                return i;
            }
        }
        return -1;
    }

    private static Activity openUser(Activity users, String email) throws Exception {
        ListView list = users.findViewById(R.id.lv_userList);
        // Builds the row view from the adapter and taps it. The e-mail must already be listed,
        // because position returns -1 otherwise.
        list.getAdapter().getView(position(users, email), null, list).performClick();
        return AppHost.follow(users);
    }

    @Test
    public void listsTheUsersOfTheAgency() throws Exception {
        // Column 0 of the list holds the users' full names; two must be present and a third
        // absent.
        List<String> names = column(openUsers(AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123")).findViewById(R.id.lv_userList), 0);
        assertTrue(names.contains("Ayla Demir") && names.contains("Can Yilmaz"));
        assertFalse(names.contains("Elif Kaya"));
    }

    @Test
    public void addsAUserWhoCanLogIn() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        Activity users = openUsers(menu);
        Activity dialog = fillNewUser(users, "derya@bluesky.example", "abcdef", "abcdef");
        // "abcdef" has no digit and is refused with the digit-and-character toast.
        assertEquals(users.getString(R.string.error_password_must_be_digit_and_char), ShadowToast.getTextOfLatestToast());
        // The two entries now differ, "abcdef1" against "abcdef12", so the mismatch toast is
        // expected.
        type(dialog, R.id.et_passwordAgain, "abcdef12");
        type(dialog, R.id.et_password, "abcdef1");
        dialog.findViewById(R.id.btn_addUser).performClick();
        assertEquals(users.getString(R.string.error_passwords_do_not_match), ShadowToast.getTextOfLatestToast());
        // Closes the failed dialog so that addUser starts with a fresh one.
        dialog.findViewById(R.id.btn_close).performClick();

        addUser(users, "derya@bluesky.example");
        // the same e-mail address a second time is refused by the server
        fillNewUser(users, "derya@bluesky.example", "Welcome1", "Welcome1");
        // Polls up to 5000 ms for the server's alert, then checks its full text.
        AppHost.waitFor(() -> alert().startsWith("A user"), 5000);
        assertEquals("A user with this e-mail address already exists.", alert());

        // The new user can log in; their menu shows orders and hides user management.
        Activity newcomer = AppHost.login(logout(menu), "derya@bluesky.example", "Welcome1");
        assertTrue(newcomer.findViewById(R.id.tv_orders).isShown());
        assertFalse(newcomer.findViewById(R.id.tv_user_management).isShown());
    }

    @Test
    public void paymentsAndPasswordChangedByTheAdminHoldAtTheUsersNextLogin() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        Activity users = openUsers(menu);
        String email = "derya.pay@bluesky.example";
        addUser(users, email);
        Activity detail = openUser(users, email);
        assertFalse(((androidx.appcompat.widget.SwitchCompat) detail.findViewById(R.id.switch_paymentFromAccount)).isChecked());
        // Switching on payment from account is saved on the tap and confirmed by the user-updated
        // toast.
        detail.findViewById(R.id.switch_paymentFromAccount).performClick();
        AppHost.waitFor(() -> detail.getString(R.string.msg_user_updated).equals(ShadowToast.getTextOfLatestToast()), 5000);

        // "abc1" is refused as too short; "Summer24" is then accepted and confirmed by the
        // password-updated toast.
        type(detail, R.id.et_password, "abc1");
        detail.findViewById(R.id.btnResetPassword).performClick();
        assertEquals(detail.getString(R.string.error_password_must_be_at_least), ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_password, "Summer24");
        detail.findViewById(R.id.btnResetPassword).performClick();
        AppHost.waitFor(() -> detail.getString(R.string.msg_password_updated).equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Logging in with the new password shows the reset held, and the stored agency user model
        // carries the payment-from-account flag.
        Activity user = AppHost.login(logout(menu), email, "Summer24");
        assertTrue(Controller.getInstance().getCustomAgencyUserModel(user).isPaymentByAccount());
    }

    @Test
    public void aDeactivatedUserCanNoLongerLogIn() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        Activity users = openUsers(menu);
        // an administrator cannot lock themselves out
        Activity self = openUser(users, "admin@bluesky.example");
        // The admin opens their own entry and tries to switch it off, which the server's alert
        // must refuse.
        self.findViewById(R.id.switch_active).performClick();
        AppHost.waitFor(() -> alert().startsWith("You"), 5000);
        assertEquals("You cannot deactivate your own user.", alert());

        String email = "derya.off@bluesky.example";
        addUser(users, email);
        Activity detail = openUser(users, email);
        // Switching off the new user is saved and confirmed by the user-updated toast.
        detail.findViewById(R.id.switch_active).performClick();
        AppHost.waitFor(() -> detail.getString(R.string.msg_user_updated).equals(ShadowToast.getTextOfLatestToast()), 5000);

        Activity login = logout(menu);
        // The login screen's ids come from the com.obvinix.agent R class, not from com.drateno.R.
        type(login, com.obvinix.agent.R.id.et_login_email, email);
        type(login, com.obvinix.agent.R.id.et_login_password, "Welcome1");
        login.findViewById(com.obvinix.agent.R.id.btnLogin).performClick();
        AppHost.waitFor(() -> alert().startsWith("The e-mail"), 5000);
        // The refused login must start no activity on the application, so the user stays on the
        // login screen.
        assertNull(shadowOf(login.getApplication()).peekNextStartedActivity());
    }
}
