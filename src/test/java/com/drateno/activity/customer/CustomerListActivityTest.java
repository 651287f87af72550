/*
 * Robolectric tests for the agency's customer list and the customer form behind it, all driven
 * through AppHost against a stub server with seeded customers. Helpers log in, walk menu to
 * settings to customers, and open a row or the add button. When a form finishes, its result is
 * passed back to the list by hand so the list reloads. Each test checks the screen and, where data
 * is saved, the seed JSON on the server. The last test starts the list in a picking mode and
 * checks that the chosen customer is copied into the shared Controller's passenger.
 */
package com.drateno.activity.customer;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.column;
import static com.drateno.Screens.setDate;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.controller.Controller;
import com.drateno.models.enums.GenderType;
import com.drateno.models.passengers.PassengerModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {

    /** Menu, settings, customers: the list as the agent manages it. */
    private static Activity openCustomers() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.findViewById(R.id.ll_settingsBtn).performClick();
        Activity settings = AppHost.follow(menu);
        settings.findViewById(R.id.ll_customerView).performClick();
        Activity list = AppHost.follow(settings);
        // The list fills asynchronously; until its adapter is set, names() and row clicks have
        // nothing to read.
        AppHost.waitFor(() -> ((ListView) list.findViewById(R.id.lv_userList)).getAdapter() != null, 5000);
        return list;
    }

    /**
     * Reads the first text column of every row through Screens.column, so the result is in display
     * order.
     */
    private static List<String> names(Activity list) {
        return column(list.findViewById(R.id.lv_userList), 0);
    }

    /**
     * The row index is looked up from the names currently shown, so the customer must be visible
     * under any active search.
     */
    private static Activity openCustomer(Activity list, String name) throws Exception {
        ListView listView = list.findViewById(R.id.lv_userList);
        listView.getAdapter().getView(names(list).indexOf(name), null, listView).performClick();
        Activity form = AppHost.next(list, 5000);
        // The form is treated as loaded once the airline autocomplete has its adapter, because
        // airline picks and mile cards depend on it.
        AppHost.waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.autoComplete_airline)).getAdapter() != null, 5000);
        return form;
    }

    /** The form closed with its result; the list takes it back as Android would, and reloads. */
    private static void backToList(Activity list, Activity form) {
        assertTrue(form.isFinishing());
        // This hands the form's result code and intent to the list's onActivityResult, which is
        // what makes the list reload.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppHost.waitFor(() -> list.findViewById(R.id.lv_userList).isShown(), 5000);
    }

    /** Types an airline's name and taps it among the suggestions. */
    private static void pickAirline(Activity form, String name) {
        AutoCompleteTextView airline = form.findViewById(R.id.autoComplete_airline);
        airline.setText(name);
        // Idling the main looper lets the autocomplete filter publish its suggestions before the
        // adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter suggestions = airline.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (name.equals(suggestions.getItem(i))) {
                // The item click listener is invoked directly with a new ListView carrying the
                // suggestions as its parent, so the listener can read the chosen item at position
                // i just as it would from the dropdown.
                ListView popup = new ListView(form);
                popup.setAdapter(suggestions);
                airline.getOnItemClickListener().onItemClick(popup, null, i, i);
            }
        }
    }

    /**
     * Matches the seed's "name" field exactly, which holds the first name only (for example
     * "DENIZ"); it returns null when no customer matches.
     */
    private static JsonObject serverCustomer(String name) {
        for (JsonElement customer : AppHost.server().seed.getAsJsonArray("customers")) {
            if (customer.getAsJsonObject().get("name").getAsString().equals(name)) {
                return customer.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void listsTheAgencysCustomersByNameAndSearches() throws Exception {
        Activity list = openCustomers();
        List<String> names = names(list);
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        // The list must already arrive in alphabetical order by full name.
        assertEquals(sorted, names);
        assertTrue(names.contains("MERT AKSOY") && !names.contains("ANNA SCHMIDT"));

        EditText search = list.findViewById(R.id.et_search_box);
        // "ars" matches only "SELIN ARSLAN", so search ignores case and matches inside the name;
        // clearing the box restores the full original list.
        search.setText("ars");
        assertEquals(Collections.singletonList("SELIN ARSLAN"), names(list));
        search.setText("zzz");
        assertEquals(0, names(list).size());
        search.setText("");
        assertEquals(names, names(list));
    }

    @Test
    public void addsACustomerWithAMileCard() throws Exception {
        Activity list = openCustomers();
        list.findViewById(R.id.btn_addNew).performClick();
        Activity form = AppHost.follow(list);
        AppHost.waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.autoComplete_airline)).getAdapter() != null, 5000);
        // The delete button is hidden while adding, because there is no saved customer yet.
        assertFalse(form.findViewById(R.id.btn_delete).isShown());
        type(form, R.id.et_name, "Deniz");
        type(form, R.id.et_surname, "Korkmaz");
        type(form, R.id.et_email, "deniz@");
        form.findViewById(R.id.btn_saveUpdate).performClick();
        // With the GSM empty, the mandatory-field warning wins over the malformed "deniz@" email;
        // the email format error only shows once every required field is filled.
        assertEquals(form.getString(R.string.warning_mandatory_field), alert());
        type(form, R.id.et_gsm, "+90 530 777 88 99");
        form.findViewById(R.id.btn_saveUpdate).performClick();
        assertEquals(form.getString(R.string.error_invalid_email_format), alert());
        type(form, R.id.et_email, "deniz.korkmaz@example.com");

        form.findViewById(R.id.et_birthdate).performClick();
        // The picker's date is shown as dd/MM/yyyy in the form, and it is saved to the server as
        // an ISO date-time at midnight.
        setDate(LocalDate.of(1990, 6, 12));
        assertEquals("12/06/1990", ((EditText) form.findViewById(R.id.et_birthdate)).getText().toString());

        ((AutoCompleteTextView) form.findViewById(R.id.autoComplete_airline)).setText("Pegasus");
        // Typing "Pegasus" without choosing a suggestion leaves no airline selected, so adding the
        // mile card warns about empty fields.
        type(form, R.id.et_mileNo, "778899");
        form.findViewById(R.id.btn_addMile).performClick();
        assertEquals(form.getString(R.string.warning_mile_empty_fields), alert());
        pickAirline(form, "Pegasus Airlines");
        form.findViewById(R.id.btn_addMile).performClick();
        assertEquals(1, ((ListView) form.findViewById(R.id.lv_miles)).getAdapter().getCount());

        form.findViewById(R.id.btn_saveUpdate).performClick();
        AppHost.waitFor(form::isFinishing, 5000);
        backToList(list, form);
        assertTrue(names(list).contains("DENIZ KORKMAZ"));
        JsonObject saved = serverCustomer("DENIZ");
        assertEquals("1990-06-12T00:00:00", saved.get("birthDate").getAsString());
        // The saved mile card carries the airline code "PC" of the suggestion picked, not the
        // typed text.
        assertEquals("PC", saved.getAsJsonArray("miles").get(0).getAsJsonObject().get("airlineCode").getAsString());
    }

    @Test
    public void editsACustomer() throws Exception {
        Activity list = openCustomers();
        Activity form = openCustomer(list, "SELIN ARSLAN");
        assertEquals("SELIN", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // SELIN's seeded gender puts the gender spinner at position 1.
        assertEquals(1, ((android.widget.Spinner) form.findViewById(R.id.spinnerGender)).getSelectedItemPosition());
        type(form, R.id.et_gsm, "+90 532 999 00 11");

        form.findViewById(R.id.et_passportExpireDate).performClick();
        // A passport expiry before today is refused at once with an alert; the save below still
        // goes through with the GSM change.
        setDate(LocalDate.of(2020, 1, 1));
        assertEquals(form.getString(R.string.error_passport_date_should_not_before_today), alert());

        form.findViewById(R.id.btn_saveUpdate).performClick();
        AppHost.waitFor(form::isFinishing, 5000);
        backToList(list, form);
        // Reopening after the reload shows the GSM read back from the saved data, not from the
        // earlier form.
        Activity again = openCustomer(list, "SELIN ARSLAN");
        assertEquals("+90 532 999 00 11", ((EditText) again.findViewById(R.id.et_gsm)).getText().toString());
    }

    @Test
    public void addsAndRemovesMileCardsOfACustomer() throws Exception {
        Activity form = openCustomer(openCustomers(), "SELIN ARSLAN");
        ListView miles = form.findViewById(R.id.lv_miles);
        pickAirline(form, "Turkish Airlines");
        type(form, R.id.et_mileNo, "555001");
        form.findViewById(R.id.btn_addMile).performClick();
        // On an existing customer, adding a card is asynchronous, so the test waits for the miles
        // adapter to show exactly the new row.
        AppHost.waitFor(() -> miles.getAdapter() != null && miles.getAdapter().getCount() == 1, 5000);
        // A row shows the airline code and card number joined, so TK and 555001 read "TK555001".
        assertEquals("TK555001", AppHost.texts(miles.getAdapter().getView(0, null, miles)).get(0));

        pickAirline(form, "Turkish Airlines");
        type(form, R.id.et_mileNo, "555001");
        form.findViewById(R.id.btn_addMile).performClick();
        // Adding the same airline and number again is refused with the same-fields warning, and no
        // second row is added.
        assertEquals(form.getString(R.string.warning_mile_same_fields), alert());

        miles.getAdapter().getView(0, null, miles).findViewById(R.id.btn_deleteMile).performClick();
        AppHost.waitFor(() -> miles.getAdapter().getCount() == 0, 5000);
        // Deleting the row also removes it from the server seed, leaving SELIN with no mile cards.
        assertEquals(0, serverCustomer("SELIN").getAsJsonArray("miles").size());
    }

    @Test
    public void deletesACustomerAfterConfirming() throws Exception {
        Activity list = openCustomers();
        Activity form = openCustomer(list, "JONAS WEBER");
        form.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the confirmation leaves the customer and the form in place; only the positive
        // button deletes.
        assertFalse(form.isFinishing());
        form.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(form::isFinishing, 5000);
        backToList(list, form);
        assertFalse(names(list).contains("JONAS WEBER"));
    }

    @Test
    public void picksACustomerForAPassenger() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        // the passengers screen of a TK flight asks for a customer for its first passenger
        PassengerModel passenger = new PassengerModel();
        // In picking mode the list writes into the Controller's passenger list, so the passenger
        // it targets must exist there first.
        Controller.getInstance().setPassengers(new ArrayList<>(Collections.singletonList(passenger)));
        Intent intent = new Intent(menu, CustomerListActivity.class).putExtra("passengerPosition", 0)
                .putExtra("isChoosen", true).putExtra("airlineCode", "TK");
        Activity list = AppHost.start(CustomerListActivity.class, intent);
        AppHost.waitFor(() -> ((ListView) list.findViewById(R.id.lv_userList)).getAdapter() != null, 5000);
        // In picking mode (isChoosen with passengerPosition 0 and airline TK), the add button is
        // hidden and tapping a row finishes the list instead of opening the form.
        assertFalse(list.findViewById(R.id.btn_addNew).isShown());
        ListView listView = list.findViewById(R.id.lv_userList);
        listView.getAdapter().getView(names(list).indexOf("MERT AKSOY"), null, listView).performClick();
        AppHost.waitFor(list::isFinishing, 5000);
        assertEquals("MERT", passenger.getName());
        assertEquals(GenderType.MALE, passenger.getGender());
        // The customer's birth date is copied as dd/MM/yyyy, and the mile entry holds the bare
        // card number 401122334.
        assertEquals("12/06/1984", passenger.getBirthdate());
        assertEquals("401122334", passenger.getPersonMiles().get(0).getMilesCode());
    }
}
