/*
 * Builds and runs an address form used to add or edit an address, register a customer, check out
 * as a guest or enter a checkout address. A factory sets the MyAddress and the mode
 * (afterControl); onCreateView inflates the layout and builds each field from the address. Each
 * field is shown, hidden, or marked required from a config string ("", "req" or "opt"), read from
 * getConfigCustomerAddress in NEW_ADDRESS mode and otherwise mostly from
 * getConfigCustomerAddressHideAddress. Text watchers copy each edit back into the shared MyAddress
 * and, except for email, call NewAddressController.clickSaveAddress with the save button.
 * Countries come from HelperCountry; setCountryView fills the country and state pickers, and it
 * reads rootView and myAddress, so it works only after onCreateView has inflated the layout.
 */
package com.obvofen.fragment.customer;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.controller.customer.NewAddressController;
import com.obvofen.event.EventFragment;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.HelperCountry;
import com.obvofen.helper.Utils;
import com.obvofen.model.customer.CountryAllowed;
import com.obvofen.model.customer.GenderConfig;
import com.obvofen.model.customer.MyAddress;
import com.obvofen.model.customer.StateOfCountry;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A fragment whose views, MyAddress and password strings are shared with HelperCountry and
 * NewAddressController through the public getters and setters below.
 */
public class FragmentNewAddress extends FragmentAbstract {
    /**
     * Allowed countries, each carrying its own state list. Every name-to-code lookup below scans
     * this list for the first exact name match.
     */
    public ArrayList<CountryAllowed> countryAlloweds;
    public EditText et_city, et_street, et_zipcode;
    public TextView tv_country, tv_state;
    Button bt_save;
    /**
     * The instance itself, also when the system re-creates the fragment. It is the fragment handed
     * to HelperCountry and NewAddressController.
     */
    FragmentNewAddress fragment = this;
    EditText et_prefix, et_fullname, et_suffix, et_tax_checkout;
    EditText et_fax, et_company, et_taxvat;
    MyAddress myAddress;
    /**
     * Only chooses the title text, "Edit Address" against "New Address"; the edit factory leaves
     * afterControl at NEW_ADDRESS.
     */
    boolean isEditAddress = false;
    /**
     * Filled only by the password watchers in NEW_CUSTOMER mode; in every other mode both strings
     * stay empty.
     */
    private String pass = "";
    private String confirm_pass = "";
    TextView lable_NewAddress, lable_required, tv_date_birth;
    /**
     * Holds one of NEW_ADDRESS, NEW_CUSTOMER, NEW_AS_GUEST or NEW_ADDRESS_CHECKOUT.
     */
    public int afterControl = NEW_ADDRESS;
    public int setAddressFor;
    LinearLayout ll_gender;
    HelperCountry helperCountry;
    public View rootView;
    /**
     * Set true in each onCreate, so the first onCreateView after it requests countries; a later
     * onCreateView on the same instance reuses the list HelperCountry already holds.
     */
    boolean check_request;
    /**
     * Besides choosing the config source, the mode hides gender, date of birth and tax/VAT in
     * NEW_ADDRESS and NEW_ADDRESS_CHECKOUT, and only NEW_CUSTOMER shows the password fields.
     */
    public final static int NEW_ADDRESS = 0;
    public final static int NEW_CUSTOMER = 1;
    public final static int NEW_AS_GUEST = 2;
    public final static int NEW_ADDRESS_CHECKOUT = 3;

    /**
     * Stores the name, then looks up code and id in the current country's state list. A name that
     * matches no state gives code "" and id 0; a country not in the list leaves code and id as
     * they were.
     */
    public void setState(String state) {
        myAddress.setStateName(state);
        ArrayList<StateOfCountry> stateOfCountries = getListStateFromCountry(myAddress.getCountryName(), countryAlloweds);
        if (stateOfCountries != null) {
            myAddress.setStateCode(getStateCode(state, stateOfCountries));
            myAddress.setStateId(getStateId(state, stateOfCountries));
        }

    }

    /**
     * A name missing from countryAlloweds stores country code "". The state is not reset here, so
     * callers that change country must set the state as well.
     */
    public void setCountry(String countryName) {
        myAddress.setCountryName(countryName);
        myAddress.setCountryCode(getCountryCode(countryName, countryAlloweds));
    }

    /**
     * The address is stored as passed; every create method reads its getters, so it must not be
     * null.
     */
    public static FragmentNewAddress newInstance(MyAddress myAddress, boolean isEditAddress) {
        FragmentNewAddress fragmentNewAddress = new FragmentNewAddress();
        fragmentNewAddress.fragment = fragmentNewAddress;
        fragmentNewAddress.setMyAddress(myAddress);
        fragmentNewAddress.isEditAddress = isEditAddress;
        return fragmentNewAddress;
    }

    /**
     * Always opens in checkout mode. A null address starts from an empty MyAddress.
     */
    public static FragmentNewAddress newInstance(int checkAddress, MyAddress myAddress) {
        FragmentNewAddress fragmentNewAddress = new FragmentNewAddress();
        fragmentNewAddress.fragment = fragmentNewAddress;
        fragmentNewAddress.setAddressFor = checkAddress;
        fragmentNewAddress.afterControl = NEW_ADDRESS_CHECKOUT;
        if (myAddress != null) {
            fragmentNewAddress.setMyAddress(myAddress);
        } else {
            fragmentNewAddress.setMyAddress(new MyAddress());
        }
        return fragmentNewAddress;
    }

    /**
     * Starts from an empty MyAddress, so every field opens blank. The caller's mode decides which
     * config rules apply and whether passwords show.
     */
    public static FragmentNewAddress newInstance(int afterControl) {
        FragmentNewAddress fragmentNewAddress = new FragmentNewAddress();
        fragmentNewAddress.fragment = fragmentNewAddress;
        fragmentNewAddress.setMyAddress(new MyAddress());
        fragmentNewAddress.afterControl = afterControl;
        return fragmentNewAddress;
    }

    /**
     * check_request is set before super.onCreate so that the next onCreateView always asks for
     * countries after a create.
     */
    public void onCreate(Bundle savedInstanceState) {
        check_request = true;
        super.onCreate(savedInstanceState);
        // A fragment the system re-creates gets back the address and mode its factory set.
        if (savedInstanceState != null) {
            myAddress = (MyAddress) savedInstanceState.getSerializable("myAddress");
            afterControl = savedInstanceState.getInt("afterControl");
            setAddressFor = savedInstanceState.getInt("setAddressFor");
            isEditAddress = savedInstanceState.getBoolean("isEditAddress");
        }
    }

    /**
     * Saves under the same four keys onCreate reads back. countryAlloweds is not saved; a
     * re-created fragment gets it again from the country request.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("myAddress", myAddress);
        outState.putInt("afterControl", afterControl);
        outState.putInt("setAddressFor", setAddressFor);
        outState.putBoolean("isEditAddress", isEditAddress);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in a field because every create method, the watchers and
        // setCountryView look up views through it.
        rootView = inflater.inflate(Rconfig.layout("fragment_new_address"),
                container, false);
        // The first view after onCreate starts a country request; on a later view the else branch
        // builds the pickers at once from the list HelperCountry already holds.
        if (check_request) {
            helperCountry = new HelperCountry();
            helperCountry.requestGetCountry(rootView, fragment);
            check_request = false;
        } else {
            countryAlloweds = helperCountry.getCountryAlloweds();
            setCountryView(countryAlloweds);
        }

        // The fragment is announced under this event name before any field is built, with this
        // instance set on the event.
        DispatchView dispatchView = new DispatchView();
        EventFragment eventFragment = new EventFragment();
        eventFragment.setFragmentNewAddress(this);
        dispatchView.dispatchEvent("com.obvofen.framentnewaddress.oncreateview", eventFragment);

        createButtonSave();
        createPrefix();
        createFullname();
        createSuffix();
        createGender();
        createTaxVat();
        createCompany();
        createFax();
        createDateBirth();
        createStreet();
        createCity();
        createZipcode();
        createPhone();
        createEmail();
        createPassAndPassConfig();
        createTitle();
        createTaxVatCheckout();

        // This must follow the create calls, because it uses views they assign. It overrides their
        // config so these three fields stay hidden for plain and checkout addresses.
        if (afterControl == NEW_ADDRESS || afterControl == NEW_ADDRESS_CHECKOUT) {
            ll_gender.setVisibility(View.GONE);
            tv_date_birth.setVisibility(View.GONE);
            et_taxvat.setVisibility(View.GONE);
        }
        // Tapping the form background closes the soft keyboard. It does nothing when no view has
        // focus.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(),
                            0);
                }
            }
        });
        return rootView;
    }

    /**
     * The field starts with a required hint and is prefilled only from a non-empty saved value.
     * Unlike the other fields it is not filtered by mode, only by Config.tax_vat_checkout.
     */
    private void createTaxVatCheckout() {
        et_tax_checkout = (EditText) rootView.findViewById(Rconfig.id("et_tax_checkout"));
        et_tax_checkout.setHint(Config.getText("Tax/VAT number") + " (*)");
        if (myAddress.getTaxvatCheckout() != null && !myAddress.getTaxvatCheckout().equals("")) {
            et_tax_checkout.setText(myAddress.getTaxvatCheckout());
        }

        // 0 hides the field, 1 keeps it but drops the "(*)" mark; any other value keeps the
        // required hint set above.
        switch (Config.tax_vat_checkout) {
            case 0:
                et_tax_checkout.setVisibility(View.GONE);
                break;
            case 1:
                et_tax_checkout.setHint(Config.getText("VAT Number"));
                break;
            default:
                break;
        }

        et_tax_checkout.addTextChangedListener(new TextWatcher() {

            // The full current text is copied on each change rather than the changed part, so the
            // address always matches what is shown.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setTaxvatCheckout(et_tax_checkout.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Fax and company always read the hide-address config, whatever the mode.
     */
    private void createFax() {
        et_fax = (EditText) rootView.findViewById(Rconfig.id("et_fax"));
        et_fax.setHint(Config.getText("Fax") + " (*)");
        if (!myAddress.getFax().equals("")) {
            et_fax.setText(myAddress.getFax());
        }

        // The value is lowercased before the switch, so "REQ" and "req" act the same. A value
        // other than "", "req" or "opt" keeps the default "(*)" hint.
        String fax = Config.getConfigCustomerAddressHideAddress().getFax();
        switch (fax.toLowerCase()) {
            case "":
                et_fax.setVisibility(View.GONE);
                break;
            case "req":
                et_fax.setHint(Config.getText("Fax") + " (*)");
                break;
            case "opt":
                et_fax.setHint(Config.getText("Fax"));
                break;
        }
        et_fax.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setFax(et_fax.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void createCompany() {
        et_company = (EditText) rootView
                .findViewById(Rconfig.id("et_company"));
        et_company.setHint(Config.getText("Company") + " (*)");
        // Unlike fax, a null company is checked before comparing, so an address without one opens
        // blank.
        if (myAddress.getCompany() != null && !myAddress.getCompany().equals("")) {
            et_company.setText(myAddress.getCompany());
        }

        String company = Config.getConfigCustomerAddressHideAddress()
                .getCompany();
        switch (company.toLowerCase()) {
            case "":
                et_company.setVisibility(View.GONE);
                break;
            case "req":
                et_company.setHint(Config.getText("Company") + " (*)");
                break;
            case "opt":
                et_company.setHint(Config.getText("Company"));
                break;
        }
        et_company.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setCompany(et_company.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Both texts come through Config.getText. The title is set as HTML so that it shows in bold.
     */
    private void createTitle() {
        lable_NewAddress = (TextView) rootView
                .findViewById(Rconfig.id("lable_NewAddress"));

        if (isEditAddress) {
            lable_NewAddress.setText(Html.fromHtml("<b>" + Config.getText("Edit Address") + "</b>"));
        } else {
            lable_NewAddress.setText(Html.fromHtml("<b>" + Config.getText("New Address") + "</b>"));
        }
        lable_required = (TextView) rootView
                .findViewById(Rconfig.id("lable_required"));
        // The legend reads "(*):" followed by the upper-cased word for required, and it explains
        // the mark used in the hints.
        lable_required.setText("(*):" + Config.getText("REQUIRED").toUpperCase());
    }

    private void createPrefix() {
        et_prefix = (EditText) rootView
                .findViewById(Rconfig.id("et_prefix_show"));
        et_prefix.setHint(Config.getText("Prefix") + " (*)");
        if (!myAddress.getPrefix().equals("")) {
            et_prefix.setText(myAddress.getPrefix());
        }

        // NEW_ADDRESS keeps getConfigCustomerAddress. The other three modes switch to the
        // hide-address config, and the same pattern repeats for each field after this one.
        String prefix = Config.getConfigCustomerAddress().getPrefix_show();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            prefix = Config.getConfigCustomerAddressHideAddress()
                    .getPrefix_show();
        }
        switch (prefix.toLowerCase()) {
            case "":
                et_prefix.setVisibility(View.GONE);
                break;
            case "req":
                et_prefix.setHint(Config.getText("Prefix") + " (*)");
                break;
            case "opt":
                et_prefix.setHint(Config.getText("Prefix"));
                break;
        }
        et_prefix.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setPrefix(et_prefix.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Full name has no config rule and is never hidden here.
     */
    private void createFullname() {
        et_fullname = (EditText) rootView
                .findViewById(Rconfig.id("et_fullname"));
        et_fullname.setHint(Config.getText("Full Name") + " (*)");
        if (!myAddress.getName().equals("")) {
            et_fullname.setText(myAddress.getName());
        }
        et_fullname.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only the name is trimmed on input, so leading or trailing spaces never reach the
                // stored name.
                myAddress.setName(et_fullname.getText().toString().trim());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void createSuffix() {
        et_suffix = (EditText) rootView
                .findViewById(Rconfig.id("et_suffix_show"));
        et_suffix.setHint(Config.getText("Suffix") + " (*)");
        if (!myAddress.getSuffix().equals("")) {
            et_suffix.setText(myAddress.getSuffix());
        }

        String suffix = Config.getConfigCustomerAddress().getSuffix_show();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            suffix = Config.getConfigCustomerAddressHideAddress()
                    .getSuffix_show();
        }
        switch (suffix.toLowerCase()) {
            case "":
                et_suffix.setVisibility(View.GONE);
                break;
            case "req":
                et_suffix.setHint(Config.getText("Suffix") + " (*)");
                break;
            case "opt":
                et_suffix.setHint(Config.getText("Suffix"));
                break;
        }
        et_suffix.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setSuffix(et_suffix.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void createStreet() {
        et_street = (EditText) rootView.findViewById(Rconfig.id("et_street"));
        et_street.setHint(Config.getText("Street") + " (*)");
        if (!myAddress.getStreet().equals("")) {
            et_street.setText(myAddress.getStreet());
        }
        // The watcher goes in before the config switch; the switch only changes hint and
        // visibility, so the order does not affect what is stored.
        et_street.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setStreet(et_street.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        String street = Config.getConfigCustomerAddress().getStreet();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            street = Config.getConfigCustomerAddressHideAddress().getStreet();
        }
        switch (street.toLowerCase()) {
            case "":
                et_street.setVisibility(View.GONE);
                break;
            case "req":
                et_street.setHint(Config.getText("Street") + " (*)");
                break;
            case "opt":
                et_street.setHint(Config.getText("Street"));
                break;
        }
    }

    private void createCity() {
        et_city = (EditText) rootView.findViewById(Rconfig.id("et_city"));
        et_city.setHint(Config.getText("City") + " (*)");
        if (!myAddress.getCity().equals("")) {
            et_city.setText(myAddress.getCity());
        }
        et_city.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setCity(et_city.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        String city = Config.getConfigCustomerAddress().getCity();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            city = Config.getConfigCustomerAddressHideAddress().getCity();
        }
        switch (city.toLowerCase()) {
            case "":
                et_city.setVisibility(View.GONE);
                break;
            case "req":
                et_city.setHint(Config.getText("City") + " (*)");
                break;
            case "opt":
                et_city.setHint(Config.getText("City"));
                break;
        }
    }

    private void createZipcode() {
        et_zipcode = (EditText) rootView.findViewById(Rconfig
                .id("et_zipcode"));
        et_zipcode.setHint(Config.getText("Post/Zip Code") + " (*)");
        if (!myAddress.getZipCode().equals("")) {
            et_zipcode.setText(myAddress.getZipCode());
        }
        et_zipcode.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setZipCode(et_zipcode.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        String zipcode = Config.getConfigCustomerAddress().getZipcode();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            zipcode = Config.getConfigCustomerAddressHideAddress().getZipcode();
        }
        switch (zipcode.toLowerCase()) {
            case "":
                et_zipcode.setVisibility(View.GONE);
                break;
            case "req":
                et_zipcode.setHint(Config.getText("Post/Zip Code") + " (*)");
                break;
            case "opt":
                et_zipcode.setHint(Config.getText("Post/Zip Code"));
                break;
        }
    }

    /**
     * The phone field is local, so only its watcher keeps a reference to it.
     */
    private void createPhone() {
        final EditText et_phone = (EditText) rootView
                .findViewById(Rconfig.id("et_phone"));
        et_phone.setHint(Config.getText("Phone") + " (*)");
        if (!myAddress.getPhone().equals("")) {
            et_phone.setText(myAddress.getPhone());
        }
        et_phone.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setPhone(et_phone.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
        String phone = Config.getConfigCustomerAddress().getTelephone();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            phone = Config.getConfigCustomerAddressHideAddress().getTelephone();
        }
        switch (phone.toLowerCase()) {
            case "":
                et_phone.setVisibility(View.GONE);
                break;
            case "req":
                et_phone.setHint(Config.getText("Phone") + " (*)");
                break;
            case "opt":
                et_phone.setHint(Config.getText("Phone"));
                break;
        }
    }

    /**
     * Email is not prefilled from the stored address and has no visibility rule.
     */
    private void createEmail() {
        final EditText et_email = (EditText) rootView.findViewById(Rconfig
                .id("et_email"));

        // For a signed-in user, the stored email is replaced by the account email. Removing the
        // key listener blocks typing into the field but leaves it shown.
        if (Utils.isSignInComplete()) {

            myAddress.setEmail(Utils.getEmailData());
            et_email.setText(myAddress.getEmail());
            et_email.setKeyListener(null);
        } else {
            et_email.setHint(Config.getText("Email") + " (*)");
            et_email.addTextChangedListener(new TextWatcher() {

                // This watcher does not call clickSaveAddress, so email edits alone do not
                // re-check the save button.
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    myAddress.setEmail(et_email.getText().toString());
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * Receives the date chosen in the dialog that createDateBirth opens, saves it into the
     * address, and shows it in the label.
     */
    private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int month, int day) {
            int sYear = year;
            // DatePicker months run from 0, so one is added. Picking 5 March 1990 gives month 2
            // and stores day "5", month "3", year "1990", unpadded.
            int sMonth = month + 1;
            int sDay = day;
            myAddress.setDay(sDay + "");
            myAddress.setMonth(sMonth + "");
            myAddress.setYear(sYear + "");

            // For the example above this gives "5/3/1990 ", with a trailing space after the year.
            String selectedDate = sDay + "/" + sMonth + "/" + sYear + " ";
            String dob = Config.getConfigCustomerAddress().getDob_show();
            if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
                dob = Config.getConfigCustomerAddressHideAddress().getDob_show();
            }
            // The date is stored whatever the rule; a value other than "", "req" or "opt" leaves
            // the label text unchanged.
            switch (dob.toLowerCase()) {
                case "":
                    tv_date_birth.setVisibility(View.GONE);
                    break;
                case "req":
                    tv_date_birth.setText(Config
                            .getText("Date of Birth") + " (*): " + selectedDate);
                    break;
                case "opt":
                    tv_date_birth.setText(Config
                            .getText("Date of Birth") + ": " + selectedDate);
                    break;
            }
        }
    };

    /**
     * The date label is a TextView used as a button. Its hint shows the field name until a date is
     * picked and onDateSet sets real text.
     */
    private void createDateBirth() {
        tv_date_birth = (TextView) rootView.findViewById(Rconfig
                .id("tv_date_birth"));
        // The dialog opens on the date when the view was built, not on the saved birth date or the
        // moment of the click.
        Calendar cDate = Calendar.getInstance();
        final int cDay = cDate.get(Calendar.DAY_OF_MONTH);
        final int cMonth = cDate.get(Calendar.MONTH);
        final int cYear = cDate.get(Calendar.YEAR);

        String dob = Config.getConfigCustomerAddress().getDob_show();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            dob = Config.getConfigCustomerAddressHideAddress().getDob_show();
        }
        switch (dob.toLowerCase()) {
            case "":
                tv_date_birth.setVisibility(View.GONE);
                break;
            case "req":
                tv_date_birth.setHint(Config.getText("Date of Birth") + " (*):");
                break;
            case "opt":
                tv_date_birth.setHint(Config.getText("Date of Birth") + ":");
                break;
        }

        tv_date_birth.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        onDateSet, cYear, cMonth, cDay);
                datePickerDialog.show();
            }
        });
    }

    private void createTaxVat() {
        et_taxvat = (EditText) rootView.findViewById(Rconfig
                .id("et_taxvat_show"));
        et_taxvat.setHint(Config.getText("Tax/VAT number") + " (*)");
        if (!myAddress.getTaxvat().equals("")) {
            et_taxvat.setText(myAddress.getTaxvat());
        }

        String taxvat = Config.getConfigCustomerAddress().getTaxvat_show();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            taxvat = Config.getConfigCustomerAddressHideAddress()
                    .getTaxvat_show();
        }
        switch (taxvat.toLowerCase()) {
            case "":
                et_taxvat.setVisibility(View.GONE);
                break;
            case "req":
                et_taxvat.setHint(Config.getText("Tax/VAT number") + " (*)");
                break;
            case "opt":
                et_taxvat.setHint(Config.getText("Tax/VAT number"));
                break;
        }
        et_taxvat.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myAddress.setTaxvat(et_taxvat.getText().toString());
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The spinner always starts at the empty entry; a gender already saved in the address is not
     * preselected.
     */
    private void createGender() {
        ll_gender = (LinearLayout) rootView
                .findViewById(Rconfig.id("ll_gender"));
        Spinner sp_gender = (Spinner) ll_gender.findViewById(Rconfig
                .id("sp_gender"));
        TextView tv_gender = (TextView) ll_gender.findViewById(Rconfig
                .id("tv_gender"));
        // The label first reads as required; the switch below can hide it or drop the mark.
        tv_gender.setText(Config.getText("Gender") + " (*):");
        GenderAdapter adapter = new GenderAdapter(getActivity());
        sp_gender.setAdapter(adapter);

        String gender = Config.getConfigCustomerAddress().getGender_show();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            gender = Config.getConfigCustomerAddressHideAddress()
                    .getGender_show();
        }
        switch (gender.toLowerCase()) {
            case "":
                ll_gender.setVisibility(View.GONE);
                break;
            case "req":
                tv_gender.setText(Config.getText("Gender") + " (*):");
                break;
            case "opt":
                tv_gender.setText(Config.getText("Gender") + ":");
                break;
        }
        sp_gender.setOnItemSelectedListener(new OnItemSelectedListener() {

            // Position n above zero maps to entry n - 1 of the hide-address gender list, the same
            // list the adapter shows. With entries A and B, position 2 stores B's label.
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // position 0 is the empty entry
                if (position == 0) {
                    myAddress.setGender("");
                } else {
                    // The raw label is stored, while the adapter shows the translated label from
                    // Config.getText.
                    myAddress
                            .setGender(Config
                                    .getConfigCustomerAddressHideAddress()
                                    .getGenderConfig().get(position - 1)
                                    .getLabel());
                }
                NewAddressController
                        .clickSaveAddress(rootView, fragment, bt_save);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Both fields are local, and in NEW_CUSTOMER mode each watcher writes its text into the
     * fragment fields that getPass and getConfirm_pass return.
     */
    private void createPassAndPassConfig() {
        final EditText et_pass = (EditText) rootView
                .findViewById(Rconfig.id("et_pass"));
        final EditText et_confirm_pass = (EditText) rootView
                .findViewById(Rconfig.id("et_confirm_pass"));
        if (afterControl == NEW_CUSTOMER) {
            et_pass.setHint(Config.getText("Password") + " (*)");
            et_pass.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    setPass(et_pass.getText().toString());
                    NewAddressController.clickSaveAddress(rootView, fragment,
                            bt_save);
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });
            et_confirm_pass.setHint(Config.getText("Confirm Password") + " (*)");
            et_confirm_pass.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    setConfirm_pass(et_confirm_pass.getText().toString());
                    NewAddressController.clickSaveAddress(rootView, fragment,
                            bt_save);
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            et_pass.setVisibility(View.GONE);
            et_confirm_pass.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a rounded background in the app's main color, with white text.
     */
    private void createButtonSave() {
        bt_save = (Button) rootView.findViewById(Rconfig.id("bt_save"));
        bt_save.setTextColor(Color.WHITE);
        bt_save.setText(Config.getText("Save"));
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(Config.getColorMain());
        gdDefault.setCornerRadius(15);
        bt_save.setBackgroundDrawable(gdDefault);

    }

    /**
     * Fills the country and state pickers from the given list and stores it on the fragment. It
     * reads rootView and myAddress, so it is meant to run after onCreateView.
     */
    public void setCountryView(ArrayList<CountryAllowed> countryAlloweds) {
        fragment.countryAlloweds = countryAlloweds;

        // Country names are listed in the order of countryAlloweds, so a picker position lines up
        // with an entry of that list.
        ArrayList<String> countries = new ArrayList<String>();
        for (CountryAllowed countryAllowed : countryAlloweds) {
            countries.add(countryAllowed.getCountry_name());
        }

        tv_country = (TextView) rootView.findViewById(Rconfig
                .id("tv_country"));
        // An address with no country takes the first listed one, and setCountry fills its code.
        if (myAddress.getCountryName().equals("")) {
            setCountry(countries.get(0));
            myAddress.setCountryCode(getCountryCode(myAddress.getCountryName(), countryAlloweds));
        }
        tv_country.setText(myAddress.getCountryName());

        NewAddressController
                .chooseCountry(tv_country, countries, fragment);
        String country = Config.getConfigCustomerAddress().getCountry();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            country = Config.getConfigCustomerAddressHideAddress().getCountry();
        }
        // Only "" has an effect here, hiding the country label; "req" and "opt" leave it as it is.
        switch (country.toLowerCase()) {
            case "":
                tv_country.setVisibility(View.GONE);
                break;
            case "req":
                break;
            case "opt":
                break;
        }
        // Set state
        ArrayList<String> states = getStateFromCountry(myAddress.getCountryName(),
                countryAlloweds);
        final EditText et_state = (EditText) rootView
                .findViewById(Rconfig.id("et_state"));
        tv_state = (TextView) rootView.findViewById(Rconfig.id("tv_state"));
        if (states.isEmpty()) {
            et_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.GONE);
            et_state.setHint(Config.getText("State"));
            // A state name stored as the text "null" is cleared, so the field opens blank instead
            // of showing that word.
            if (myAddress.getStateName().equals("null")) {
                myAddress.setStateName("");
            }
            et_state.setText(myAddress.getStateName());
            et_state.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Only the name is written in free-text mode; the state code and id keep their
                    // earlier values.
                    myAddress.setStateName(et_state.getText()
                            .toString());
                    NewAddressController.clickSaveAddress(rootView, fragment,
                            bt_save);
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            tv_state.setVisibility(View.VISIBLE);
            et_state.setVisibility(View.GONE);
            // With no state chosen, the first state of the country is picked, and setState also
            // fills its code and id.
            if (myAddress.getStateName().equals("")) {
                setState(states.get(0));
            }

            tv_state.setText(myAddress.getStateName());

            NewAddressController.chooseState(tv_state, states,
                    fragment);
        }

        String state = Config.getConfigCustomerAddress().getState();
        if (afterControl == NEW_ADDRESS_CHECKOUT || afterControl == NEW_AS_GUEST || afterControl == NEW_CUSTOMER) {
            state = Config.getConfigCustomerAddressHideAddress().getState();
        }
        // "" hides both state views. "req" and "opt" set only the free-text hint, so they matter
        // only when no state list exists, and "(*)" is appended without a space here.
        switch (state.toLowerCase()) {
            case "":
                tv_state.setVisibility(View.GONE);
                et_state.setVisibility(View.GONE);
                break;
            case "req":
                et_state.setHint(Config.getText("State") + "(*)");
                break;
            case "opt":
                et_state.setHint(Config.getText("State"));
                break;
        }

    }

    /**
     * Returns the code of the first country whose name equals the argument exactly, or "" if none
     * match.
     */
    public String getCountryCode(String country,
                                 ArrayList<CountryAllowed> countryAlloweds) {
        String country_code = "";
        for (CountryAllowed countryAllowed : countryAlloweds) {
            if (countryAllowed.getCountry_name().equals(country)) {
                country_code = countryAllowed.getCountry_code();
                break;
            }
        }
        return country_code;
    }

    /**
     * Exact, case-sensitive name match; a name with no match returns "".
     */
    public String getStateCode(String statename,
                               ArrayList<StateOfCountry> stateOfCountries) {
        String state_code = "";
        for (StateOfCountry stateOfCountry : stateOfCountries) {
            if (stateOfCountry.getState_name().equals(statename)) {
                state_code = stateOfCountry.getState_code();
                break;
            }
        }
        return state_code;
    }

    /**
     * Returns 0 when no state has this name, so a caller cannot tell a missing state from a state
     * whose id is 0.
     */
    public int getStateId(String statename, ArrayList<StateOfCountry> stateOfCountries) {
        int state_Id = 0;
        for (StateOfCountry stateOfCountry : stateOfCountries) {
            if (stateOfCountry.getState_name().equals(statename)) {
                state_Id = stateOfCountry.getState_id();
                break;
            }
        }
        return state_Id;
    }

    /**
     * Returns a fresh list of state names for the first matching country. It is empty when the
     * country has no states or none match, never null.
     */
    public ArrayList<String> getStateFromCountry(String country,
                                                 ArrayList<CountryAllowed> countryAlloweds) {
        ArrayList<String> states = new ArrayList<String>();
        for (CountryAllowed countryAllowed : countryAlloweds) {
            if (countryAllowed.getCountry_name().equals(country)) {
                for (StateOfCountry state : countryAllowed.getStateList()) {
                    states.add(state.getState_name());
                }
                break;
            }
        }
        return states;
    }

    /**
     * Returns the country's own state list, not a copy, or null when no country matches; setState
     * checks for that null.
     */
    public ArrayList<StateOfCountry> getListStateFromCountry(String country,
                                                             ArrayList<CountryAllowed> countryAlloweds) {
        for (CountryAllowed countryAllowed : countryAlloweds) {
            if (countryAllowed.getCountry_name().equals(country)) {
                return countryAllowed.getStateList();
            }
        }
        return null;
    }

    public MyAddress getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(MyAddress myAddress) {
        this.myAddress = myAddress;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getConfirm_pass() {
        return confirm_pass;
    }

    public void setConfirm_pass(String confirm_pass) {
        this.confirm_pass = confirm_pass;
    }

    /**
     * Lists the genders from the hide-address config after a blank first row, so the spinner can
     * show no choice.
     */
    class GenderAdapter extends BaseAdapter {
        ArrayList<GenderConfig> genderConfigs;
        LayoutInflater inflater;

        public GenderAdapter(Context context) {
            genderConfigs = Config.getConfigCustomerAddressHideAddress()
                    .getGenderConfig();
            inflater = LayoutInflater.from(getActivity());
        }

        /**
         * With three configured genders the spinner has four rows: a blank row at 0, then the
         * genders at 1 to 3.
         */
        @Override
        public int getCount() {
            // one extra empty entry at position 0
            return genderConfigs.size() + 1;
        }

        /**
         * Items and ids are not used; the selection listener works from the position alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for each call, and convertView is not reused.
            View view = inflater.inflate(
                    Rconfig.getId("layout_item_gender", "layout"), null);
            TextView textView = (TextView) view.findViewById(Rconfig
                    .id("tv_gendername"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Row 0 shows blank text. Other rows show the translated label of entry position - 1,
            // matching the mapping the selection listener uses.
            if (position == 0) {
                textView.setText("");
            } else {
                textView.setText(Config.getText(genderConfigs.get(
                        position - 1).getLabel()));
            }
            return view;
        }

    }
}
