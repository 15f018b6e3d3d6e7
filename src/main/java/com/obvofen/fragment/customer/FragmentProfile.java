/*
 * Builds the customer profile form, asks for the stored profile when sign-in is complete, and
 * reports every edit to NewProfileController. onCreateView inflates the layout, calls
 * RequestData.requestProfile, then the create methods set up prefix, suffix, tax/VAT, date of
 * birth and gender from the customer-address config: an empty setting hides a field, req marks it
 * required and opt optional. Each watcher and the gender spinner write into the string members and
 * then call clickSave with the save button. setDataView pushes loaded values into the members and
 * widgets, and needs the widgets that onCreateView sets up.
 */
package com.obvofen.fragment.customer;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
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
import com.obvofen.controller.customer.NewProfileController;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.model.customer.GenderConfig;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Edit form for the signed-in customer's profile. Each field's watcher copies its text into a
 * member and calls NewProfileController.clickSave with the save button, so the controller sees the
 * latest values after every change. selfFragment is this instance, also when the system
 * re-creates the fragment.
 */
public class FragmentProfile extends FragmentAbstract {
	/**
	 * The string members mirror the form: each watcher copies its field's text here, and the
	 * public getters read them back.
	 */
	FragmentProfile selfFragment = this;
	private String full_name = "";
	private String email = "";
	String current_pass = "";
	String new_pass = "";
	/**
	 * pass_config holds the text typed into the confirm-password field.
	 */
	String pass_config = "";
	String prefix = "";
	String suffix = "";
	/**
	 * onDateSet writes day, month and yearb as decimal strings, with a 1-based month.
	 */
	String day = "";
	String month = "";
	String yearb = "";
	String taxvat = "";
	/**
	 * gender holds the raw GenderConfig label rather than the translated text the spinner shows,
	 * or an empty string for the blank row.
	 */
	String gender = "";
	View rootView;
	EditText et_prefix;
	EditText et_suffix;
	TextView tv_date_birth;
	EditText et_taxvat;
	LinearLayout ll_gender;
	Button bt_save;
	Spinner sp_gender;

	public static FragmentProfile newInstance() {
		FragmentProfile fragment = new FragmentProfile();
		fragment.selfFragment = fragment;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(Rconfig.layout("fragment_profile"),
				container, false);
		Log.w("FragmentProfile: ", "onCreateView");
		
		// The profile is requested only when sign-in is complete; otherwise the form starts with
		// empty fields and members.
		if (Utils.isSignInComplete()) {
			RequestData.requestProfile(rootView, selfFragment);
		}

		TextView lable_profile = (TextView) rootView
				.findViewById(Rconfig.id("lable_profile"));
		lable_profile.setText(Html.fromHtml("<b>" + Config.getText("Profile")
				+ "</b>"));

		// These run after the request is issued and assign et_prefix, et_suffix, et_taxvat,
		// tv_date_birth and sp_gender, which setDataView writes to; setDataView must not run
		// before they have.
		createPrefix();
		createSuffix();
		createTaxVat();
		createDateBirth();
		createGender();

		bt_save = (Button) rootView.findViewById(Rconfig.id("bt_save"));
		bt_save.setText(Config.getText("Save"));
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(Config.getColorMain());
        gdDefault.setCornerRadius(15);
        bt_save.setBackgroundDrawable(gdDefault);

		final EditText et_fullname = (EditText) rootView
				.findViewById(Rconfig.id("et_fullname"));
		et_fullname.setHint(Config.getText("Name") + "(*)");
		et_fullname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setFull_name(et_fullname.getText().toString());
				// Called on every keystroke after the member is updated, so the fragment already
				// holds the new name when the controller runs.
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		final EditText et_email = (EditText) rootView
				.findViewById(Rconfig.id("et_email"));
		et_email.setHint(Config.getText("Email") + "(*)");
		et_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setEmail(et_email.getText().toString());
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		final EditText et_current_pass = (EditText) rootView
				.findViewById(Rconfig.id("et_current_pass"));
		et_current_pass.setHint(Config.getText("Current Password"));
		et_current_pass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The password fields write straight to their members, and setDataView never fills
				// them, so they stay empty after a profile load.
				current_pass = et_current_pass.getText().toString();
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		final EditText et_new_pass = (EditText) rootView
				.findViewById(Rconfig.id("et_new_pass"));
		et_new_pass.setHint(Config.getText("New Password"));
		et_new_pass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				new_pass = et_new_pass.getText().toString();
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		final EditText et_confirm_pass = (EditText) rootView
				.findViewById(Rconfig.id("et_confirm_pass"));
		et_confirm_pass.setHint(Config.getText("Confirm Password"));
		et_confirm_pass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				pass_config = et_confirm_pass.getText().toString();
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Tapping empty space on the form hides the soft keyboard from whichever view has focus;
		// with no focused view nothing happens.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = getActivity().getCurrentFocus();
				if (focus != null) {
					imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
				}
			}
		});
		return rootView;
	}

	/**
	 * The hint starts as "Prefix (*)" with a space. The config then hides the field on an empty
	 * setting, switches the hint to "Prefix(*)" on req or to plain "Prefix" on opt, and any other
	 * value keeps the starting hint. The match is case-insensitive, so REQ and Req behave like
	 * req.
	 */
	private void createPrefix() {
		et_prefix = (EditText) rootView.findViewById(Rconfig
				.id("et_prefix_show"));
		et_prefix.setHint(Config.getText("Prefix") + " (*)");
		switch (Config.getConfigCustomerAddress().getPrefix_show()
				.toLowerCase()) {
		case "":
			et_prefix.setVisibility(View.GONE);
			break;
		case "req":
			et_prefix.setHint(Config.getText("Prefix") + "(*)");
			break;
		case "opt":
			et_prefix.setHint(Config.getText("Prefix"));
			break;
		default:
			break;
		}
		et_prefix.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setPrefix(et_prefix.getText().toString());
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Same rules as createPrefix, driven by getSuffix_show.
	 */
	private void createSuffix() {
		et_suffix = (EditText) rootView
				.findViewById(Rconfig.id("et_suffix_show"));
		et_suffix.setHint(Config.getText("Suffix") + " (*)");
		switch (Config.getConfigCustomerAddress().getSuffix_show()
				.toLowerCase()) {
		case "":
			et_suffix.setVisibility(View.GONE);
			break;
		case "req":
			et_suffix.setHint(Config.getText("Suffix") + "(*)");
			break;
		case "opt":
			et_suffix.setHint(Config.getText("Suffix"));
			break;
		default:
			break;
		}
		et_suffix.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setSuffix(et_suffix.getText().toString());
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * The picker opens at the date captured here when the view is built, not at a previously
	 * chosen birth date, and reopening it always starts there again.
	 */
	private void createDateBirth() {
		tv_date_birth = (TextView) rootView.findViewById(Rconfig
				.id("tv_date_birth"));
		// Find current date
		Calendar cDate = Calendar.getInstance();
		final int cDay = cDate.get(Calendar.DAY_OF_MONTH);
		final int cMonth = cDate.get(Calendar.MONTH); // monthOfYear start from
														// Jan = 0
		final int cYear = cDate.get(Calendar.YEAR);

		// Only the hint changes here; the chosen date is written into the text by onDateSet or
		// setDataView.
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
		default:
			break;
		}
		tv_date_birth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						getActivity(), onDateSet, cYear, cMonth, cDay);
				datePickerDialog.show();
			}
		});
	}

	/**
	 * Same rules as createPrefix, driven by getTaxvat_show, with "Tax/VAT number" as the hint
	 * text.
	 */
	private void createTaxVat() {
		et_taxvat = (EditText) rootView
				.findViewById(Rconfig.id("et_taxvat_show"));
		et_taxvat.setHint(Config.getText("Tax/VAT number") + " (*)");
		switch (Config.getConfigCustomerAddress().getTaxvat_show()
				.toLowerCase()) {
		case "":
			et_taxvat.setVisibility(View.GONE);
			break;
		case "req":
			et_taxvat.setHint(Config.getText("Tax/VAT number") + "(*)");
			break;
		case "opt":
			et_taxvat.setHint(Config.getText("Tax/VAT number"));
			break;
		default:
			break;
		}
		et_taxvat.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setTaxvat(et_taxvat.getText().toString());
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Unlike the other fields, the label starts as required and an unrecognised setting keeps it
	 * that way, while an empty setting hides the whole row, spinner included.
	 */
	private void createGender(){
		ll_gender = (LinearLayout) rootView.findViewById(Rconfig
				.id("ll_gender"));
		sp_gender = (Spinner) ll_gender.findViewById(Rconfig.id("sp_gender"));
		TextView tv_gender = (TextView) ll_gender.findViewById(Rconfig
				.id("tv_gender"));
		tv_gender.setText(Config.getText("Gender") + "(*):");
		// The adapter is set before the config switch, so the spinner is populated even when its
		// row ends up hidden.
		GenderAdapter adapter = new GenderAdapter(getActivity());
		sp_gender.setAdapter(adapter);
		
		switch (Config.getConfigCustomerAddress().getGender_show()
				.toLowerCase()) {
		case "":
			ll_gender.setVisibility(View.GONE);
			break;
		case "req":
			tv_gender.setText(Config.getText("Gender") + "(*):");
			break;
		case "opt":
			tv_gender.setText(Config.getText("Gender") + ":");
			break;
		default:
			break;
		}
		
		sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the blank entry added by GenderAdapter, so row n maps to config index
				// n-1. With labels [Male, Female], row 2 stores Female. The raw label is stored,
				// not the translated text shown.
				if (position == 0)
					setGender("");
				else {
					setGender(Config.getConfigCustomerAddress()
							.getGenderConfig().get(position - 1).getLabel());
				}
				NewProfileController.clickSave(selfFragment, bt_save);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * The picker's monthOfYear is 0-based, so it is shifted by one before storing. Picking 5 March
	 * 2000 gives monthOfYear 2 and stores day 5, month 3 and yearb 2000; the text then ends with
	 * "5/3/2000" followed by a space.
	 */
	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			int sYear = year;
			int sMonth = monthOfYear + 1;
			int sDay = dayOfMonth;
			setDay(sDay + "");
			setMonth(sMonth + "");
			setYearb(sYear + "");
			String selectedDate = sDay + "/" + (sMonth) + "/" + sYear + " ";
			// The label is rebuilt with the same req/opt rules as the hint; an unrecognised
			// setting leaves the text unchanged even though the members are already updated.
			switch (Config.getConfigCustomerAddress().getDob_show()
					.toLowerCase()) {
			case "":
				tv_date_birth.setVisibility(View.GONE);
				break;
			case "req":
				tv_date_birth.setText(Config.getText("Date of Birth")
						+ "(*): " + selectedDate);
				break;
			case "opt":
				tv_date_birth.setText(Config.getText("Date of Birth") + ": "
						+ selectedDate);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Members are set first and the widgets are filled from them afterwards. Each setText fires
	 * that field's watcher, which stores the same value again and calls clickSave, and
	 * setSelection can fire the spinner listener the same way. The password fields are left as
	 * they are.
	 */
	public void setDataView(String user_name, String user_email, String prefix,
			String suffix, String day, String month, String year,
			String taxvat, String gender) {
		selfFragment.setFull_name(user_name);
		selfFragment.setEmail(user_email);
		selfFragment.setPrefix(prefix);
		selfFragment.setSuffix(suffix);
		selfFragment.setGender(gender);
		selfFragment.setDay(day);
		selfFragment.setMonth(month);
		selfFragment.setTaxvat(taxvat);
		selfFragment.setYearb(year);

		EditText et_fullname = (EditText) rootView.findViewById(Rconfig
				.id("et_fullname"));
		et_fullname.setText(getFull_name());
		EditText et_email = (EditText) rootView.findViewById(Rconfig
                .id("et_email"));
        et_email.setText(getEmail());
		et_prefix.setText(getPrefix());
		et_suffix.setText(getSuffix());
		et_taxvat.setText(getTaxvat());
		// Unlike onDateSet, the values are shown exactly as given, with no trailing space; if all
		// three are empty the date reads "//".
		String selectedDate = getDay() + "/" + getMonth() + "/" + getYearb();
		switch (Config.getConfigCustomerAddress().getDob_show().toLowerCase()) {
		case "":
			tv_date_birth.setVisibility(View.GONE);
			break;
		case "req":
			tv_date_birth.setText(Config.getText("Date of Birth") + "(*): "
					+ selectedDate);
			break;
		case "opt":
			tv_date_birth.setText(Config.getText("Date of Birth") + ": "
					+ selectedDate);
			break;
		default:
			break;
		}
		// i is incremented before the comparison, so the label at config index k selects spinner
		// row k+1, matching the blank row at 0. With duplicate labels the last match wins, and an
		// unknown label leaves the current selection untouched.
		if (gender.equals(""))
			sp_gender.setSelection(0);
		else {
			int i = 0;
			for (GenderConfig genderConfig : Config.getConfigCustomerAddress()
					.getGenderConfig()) {
				i++;
				if (genderConfig.getLabel().equals(gender))
					sp_gender.setSelection(i);
			}
		}
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCurrent_pass() {
		return current_pass;
	}

	public void setCurrent_pass(String current_pass) {
		this.current_pass = current_pass;
	}

	public String getNew_pass() {
		return new_pass;
	}

	public void setNew_pass(String new_pass) {
		this.new_pass = new_pass;
	}

	public String getPass_config() {
		return pass_config;
	}

	public void setPass_config(String pass_config) {
		this.pass_config = pass_config;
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

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYearb() {
		return yearb;
	}

	public void setYearb(String yearb) {
		this.yearb = yearb;
	}

	public String getTaxvat() {
		return taxvat;
	}

	public void setTaxvat(String taxvat) {
		this.taxvat = taxvat;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Spinner adapter over the customer-address gender config, with one extra blank row at
	 * position 0. Its count is the config size plus one, so an empty config still offers the blank
	 * row.
	 */
	class GenderAdapter extends BaseAdapter {
		ArrayList<GenderConfig> genderConfigs;
		LayoutInflater inflater;

		/**
		 * The inflater is taken from the fragment's activity, so the adapter must be built while
		 * the fragment is attached.
		 */
		public GenderAdapter(Context context) {
			genderConfigs = Config.getConfigCustomerAddress().getGenderConfig();
			inflater = LayoutInflater.from(FragmentProfile.this.getActivity());
		}

		@Override
		public int getCount() {
			return genderConfigs.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; the selection listener maps the position back
			// to a label itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call with no parent, and its text size is set to
			// 18 sp.
			View view = inflater.inflate(
					Rconfig.getId("layout_item_gender", "layout"), null);
			TextView textView = (TextView) view
					.findViewById(Rconfig.id("tv_gendername"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			if (position == 0)
				textView.setText("");
			else
				textView.setText(Config.getText(genderConfigs.get(position - 1)
						.getLabel()));

			return view;
		}

	}
}
