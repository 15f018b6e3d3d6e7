/*
 * Builds a customer registration form and keeps what the user enters in string fields.
 * onCreateView inflates the layout, labels the fixed fields and calls the create methods, which
 * show, hide or relabel the prefix, suffix, tax/VAT, birth date and gender inputs according to the
 * customer address config's show values ("" hides, "req" marks required, "opt" optional). Each
 * text watcher and the gender spinner listener copy the new value into a field through its setter,
 * then pass this fragment and the register button to RegisterController.clickSignIn, which can
 * read the values back through the public getters. The birth date comes from a DatePickerDialog
 * instead, and GenderAdapter lists the configured genders behind a blank first entry.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.controller.customer.RegisterController;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.model.customer.GenderConfig;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentRegister extends FragmentAbstract {
    View rootView;
    /**
     * Each form value starts as an empty string and is replaced only by listener callbacks, so a
     * getter returns "" for a field the user has not touched or that the config hides.
     */
    private String full_name = "";
    private String email = "";
    private String pass = "";
    private String pass_config = "";
    // particular
    private String prefix = "";
    private String suffix = "";
    /**
     * Day, month and year of birth are stored as unpadded decimal strings, written only by
     * onDateSet; month is 1-based, so March is "3".
     */
    private String day = "";
    private String month = "";
    private String yearb = "";
    private String taxvat = "";
    /**
     * Holds the raw label of the chosen GenderConfig, or "" while the blank first spinner entry is
     * selected.
     */
    private String gender = "";

    EditText et_prefix;
    EditText et_suffix;
    EditText et_taxvat;
    TextView tv_date_birth;
    LinearLayout ll_gender;

    Button bt_register;
    FragmentRegister selfFragment = this;

    public static FragmentRegister newInstance() {
        FragmentRegister fragment = new FragmentRegister();
        // selfFragment is what every listener passes to RegisterController.clickSignIn. Its
        // declaration sets it as well, so a fragment the system re-creates with new has it too.
        fragment.selfFragment = fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; every later findViewById, including those in the create methods, depends on
        // rootView being set here first.
        rootView = inflater.inflate(Rconfig.layout("fragment_register"), container, false);

        final TextView lable_register = (TextView) rootView.findViewById(Rconfig.id("lable_register"));
        // Html.fromHtml turns the b tags into a bold span, so the title renders bold without a
        // styled layout.
        lable_register.setText(Html.fromHtml("<b>" + Config.getText("Register") + "</b>"));

        final TextView lable_required = (TextView) rootView.findViewById(Rconfig.id("lable_required"));
        lable_required.setText("(*):" + Config.getText("REQUIRED").toUpperCase());

        // bt_register
        bt_register = (Button) rootView.findViewById(Rconfig.id("bt_register"));
        bt_register.setText(Config.getText("Register"));
        bt_register.setTextColor(Color.WHITE);
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(Config.getColorMain());
        // The radius is in pixels, so the rounding looks smaller on denser screens; the fill uses
        // the app's main color from Config.
        gdDefault.setCornerRadius(15);
        bt_register.setBackgroundDrawable(gdDefault);

        // particular
        createPrefix();
        createSuffix();
        createTaxVat();
        createDateBirth();
        createGender();

        // full name
        final EditText et_fullname = (EditText) rootView.findViewById(Rconfig.id("et_fullname"));
        et_fullname.setHint(Config.getText("Full Name") + "(*)");
        et_fullname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the EditText rather than s; both hold the same new text at
                // this point, and since onTextChanged fires on every edit the field mirrors each
                // keystroke.
                FragmentRegister.this.setFull_name(et_fullname.getText().toString());
                // Called after the field is updated, so the controller sees the current value of
                // this input along with everything stored earlier.
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // email
        final EditText et_email = (EditText) rootView.findViewById(Rconfig.id("et_email"));
        et_email.setHint(Config.getText("Email") + "(*)");
        et_email.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FragmentRegister.this.setEmail(et_email.getText().toString());
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // password
        final EditText et_pass = (EditText) rootView.findViewById(Rconfig.id("et_pass"));
        et_pass.setHint(Config.getText("Password") + "(*)");
        et_pass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FragmentRegister.this.setPass(et_pass.getText().toString());
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // re enter password
        final EditText et_confirm_pass = (EditText) rootView
                .findViewById(Rconfig.id("et_confirm_pass"));
        et_confirm_pass.setHint(Config.getText("Confirm Password") + "(*)");
        et_confirm_pass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FragmentRegister.this.setPass_config(et_confirm_pass.getText().toString());
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // remove keyboard when click
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the background hides the soft keyboard; the null check is needed because
                // getCurrentFocus returns null when no view in the window has focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }

            }
        });

        return rootView;
    }

    private void createPrefix() {
        et_prefix = (EditText) rootView.findViewById(Rconfig.id("et_prefix_show"));
        // This hint is a default: the switch below replaces it for "req" and "opt" and hides the
        // field for "", while any other value leaves the field visible with this spaced required
        // marker.
        et_prefix.setHint(Config.getText("Prefix") + " (*)");

        // toLowerCase lets "REQ" or "Opt" match the same cases as their lowercase forms.
        switch (Config.getConfigCustomerAddress().getPrefix_show().toLowerCase()) {
            case "":
                et_prefix.setVisibility(View.GONE);
                break;
            case "req":
                et_prefix.setHint(Config.getText("Prefix") + "(*)");
                break;
            case "opt":
                et_prefix.setHint(Config.getText("Prefix"));
                break;
        }
        et_prefix.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FragmentRegister.this.setPrefix(et_prefix.getText().toString());
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void createSuffix() {
        et_suffix = (EditText) rootView.findViewById(Rconfig.id("et_suffix_show"));
        // Same default-then-override rule as createPrefix, driven by the suffix show value.
        et_suffix.setHint(Config.getText("Suffix") + " (*)");

        switch (Config.getConfigCustomerAddress().getSuffix_show().toLowerCase()) {
            case "":
                et_suffix.setVisibility(View.GONE);
                break;
            case "req":
                et_suffix.setHint(Config.getText("Suffix") + "(*)");
                break;
            case "opt":
                et_suffix.setHint(Config.getText("Suffix"));
                break;
        }

        et_suffix.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FragmentRegister.this.setSuffix(et_suffix.getText().toString());
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Kept as a field so every dialog created in createDateBirth is given the same listener each
     * time it opens.
     */
    private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int sYear = year;
            // DatePicker months run 0 to 11, so one is added; picking 5 March 1990 gives
            // monthOfYear 2, stored month "3" and the text "5/3/1990 " with no zero padding.
            int sMonth = monthOfYear + 1;
            int sDay = dayOfMonth;

            setDay(sDay + "");
            setMonth(sMonth + "");
            setYearb(sYear + "");

            String selectedDate = sDay + "/" + sMonth + "/" + sYear + " ";

            // The label is rebuilt from the dob show value on each pick, so the required marker
            // stays in front of the date; for "" the view is hidden again.
            switch (Config.getConfigCustomerAddress().getDob_show().toLowerCase()) {
                case "":
                    tv_date_birth.setVisibility(View.GONE);
                    break;
                case "req":
                    tv_date_birth.setText(Config.getText("Date of Birth") + "(*): " + selectedDate);
                    break;
                case "opt":
                    tv_date_birth.setText(Config.getText("Date of Birth") + ": " + selectedDate);
                    break;
            }

        }
    };

    private void createDateBirth() {
        tv_date_birth = (TextView) rootView.findViewById(Rconfig.id("tv_date_birth"));

        // Today's date is read once when the view is built and captured as final locals, so every
        // dialog opened from this view starts on that day, not on a previous pick.
        Calendar cDate = Calendar.getInstance();

        final int cDay = cDate.get(Calendar.DAY_OF_MONTH);
        final int cMonth = cDate.get(Calendar.MONTH);
        final int cYear = cDate.get(Calendar.YEAR);

        switch (Config.getConfigCustomerAddress().getDob_show().toLowerCase()) {
            case "":
                tv_date_birth.setVisibility(View.GONE);
                break;
            case "req":
                tv_date_birth.setHint(Config.getText("Date of Birth") + "(*):");
                break;
            case "opt":
                tv_date_birth.setHint(Config.getText("Date of Birth") + ":");
                break;
        }

        tv_date_birth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getActivity() is called at click time, when the fragment is attached, to give
                // the dialog an activity context.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), onDateSet,
                        cYear, cMonth, cDay);
                datePickerDialog.show();

            }
        });

    }

    private void createTaxVat() {
        et_taxvat = (EditText) rootView.findViewById(Rconfig.id("et_taxvat_show"));
        // Same default-then-override rule as createPrefix, driven by the tax/VAT show value.
        et_taxvat.setHint(Config.getText("Tax/VAT number") + " (*)");

        switch (Config.getConfigCustomerAddress().getTaxvat_show().toLowerCase()) {
            case "":
                et_taxvat.setVisibility(View.GONE);
                break;
            case "req":
                et_taxvat.setHint(Config.getText("Tax/VAT number") + "(*)");
                break;
            case "opt":
                et_taxvat.setHint(Config.getText("Tax/VAT number"));
                break;
        }
        et_taxvat.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FragmentRegister.this.setTaxvat(et_taxvat.getText().toString());
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void createGender() {
        ll_gender = (LinearLayout) rootView.findViewById(Rconfig.id("ll_gender"));
        Spinner sp_gender = (Spinner) ll_gender.findViewById(Rconfig.id("sp_gender"));
        TextView tv_gender = (TextView) ll_gender.findViewById(Rconfig.id("tv_gender"));

        // Set before the switch so a show value other than "", "req" or "opt" still shows the
        // required marker.
        tv_gender.setText(Config.getText("Gender") + "(*):");

        GenderAdapter adapter = new GenderAdapter(getActivity());
        sp_gender.setAdapter(adapter);

        switch (Config.getConfigCustomerAddress().getGender_show().toLowerCase()) {
            case "":
                // The whole row, label and spinner together, is hidden for an empty show value.
                ll_gender.setVisibility(View.GONE);
                break;
            case "req":
                tv_gender.setText(Config.getText("Gender") + "(*):");
                break;
            case "opt":
                tv_gender.setText(Config.getText("Gender") + ":");
                break;
        }

        sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank entry GenderAdapter adds, so real entries are shifted by
                // one: with configs [Male, Female], position 2 maps to index 1 and stores
                // "Female".
                if (position == 0) {
                    FragmentRegister.this.setGender("");
                } else {
                    // The stored value is the raw label while the adapter displays Config.getText
                    // of it; this index lookup relies on the adapter's genderConfigs and this call
                    // returning lists in the same order.
                    FragmentRegister.this.setGender(Config.getConfigCustomerAddress()
                            .getGenderConfig().get(position - 1).getLabel());
                }
                RegisterController.clickSignIn(selfFragment, bt_register);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * These public getters give RegisterController read access to what the listeners stored; the
     * matching setters are called only by those listeners and onDateSet.
     */
    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass_config() {
        return pass_config;
    }

    public void setPass_config(String pass_config) {
        this.pass_config = pass_config;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTaxvat() {
        return taxvat;
    }

    public void setTaxvat(String taxvat) {
        this.taxvat = taxvat;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getYearb() {
        return yearb;
    }

    public void setYearb(String yearb) {
        this.yearb = yearb;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Inner class so it can call getActivity; it shows one blank row followed by one row per
     * configured gender.
     */
    class GenderAdapter extends BaseAdapter {

        LayoutInflater inflater;
        /**
         * Read once when the adapter is built, whereas the spinner listener reads the config again
         * on each selection.
         */
        ArrayList<GenderConfig> genderConfigs = Config.getConfigCustomerAddress().getGenderConfig();

        public GenderAdapter(Context context) {
            // The inflater comes from the fragment's activity, not from the context argument.
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // One extra row for the blank entry at position 0, so two configured genders give a
            // count of 3 and an empty list still gives one blank row.
            return genderConfigs.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; the selection listener works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; passing null as
            // the parent means the row root's layout parameters are not applied.
            View view = inflater.inflate(Rconfig.getId("layout_item_gender", "layout"), null);
            TextView textView = (TextView) view.findViewById(Rconfig.id("tv_gendername"));
            // The size is in scaled pixels, so 18 follows the user's font size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            if (position == 0) {
                textView.setText("");
            } else {
                textView.setText(Config.getText(genderConfigs.get(position - 1).getLabel()));
            }
            return view;
        }
    }

}
