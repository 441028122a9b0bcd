/*
 * Shows a frameless sign-up dialog, checks the entered details when the sign-up button is pressed,
 * and passes valid ones to ConnectToServer along with this fragment. loadCountryList fills two
 * parallel lists from a bundled JSON asset. The spinner listener reads those lists by position to
 * set countryStr, countryPrefix and countryValue, which onClick then uses. While a request runs, a
 * connecting dialog that cannot be cancelled is shown. closeDialog records the sign-up and closes
 * both dialogs, while showFailedToConnectMessage closes the connecting dialog and shows an error
 * alert.
 */
package com.dorverex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorverex.app.methods.ConnectToServer;
import com.dorverex.app.utilities.CountryObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpScreenFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Spinner labels; each index matches the CountryObject at the same index in countryObjects.
	 */
	private ArrayList<String> countriesList;
	private ArrayList<CountryObject> countryObjects;
	/**
	 * Set only by the spinner listener, so onClick relies on a selection having been reported
	 * before the button is pressed.
	 */
	private String countryStr,countryPrefix,countryValue;
	private Spinner country_spinner;
	private ConnectToServer connectToServer;
	private EditText firstName,lastName,email,password,phoneNumber,confirmPassword,prefix;
	private View view;
	private Dialog connectinDialog;
	private AlertDialog.Builder builder;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME with theme 0 removes the dialog frame and keeps the default theme; it is
		// set in onCreate so that it applies before the dialog is built.
		setStyle(STYLE_NO_FRAME, 0);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		view = inflater.inflate(R.layout.sign_up_screen, container, false);
		
		country_spinner = (Spinner) view.findViewById(R.id.spinner_country);
		loadCountryList();
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				countriesList);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		country_spinner.setAdapter(spinnerArrayAdapter);
		firstName = (EditText) view.findViewById(R.id.editText_first_name);
		lastName = (EditText) view.findViewById(R.id.editText_last_name);
		email = (EditText) view.findViewById(R.id.editText_email);
		password = (EditText) view.findViewById(R.id.editText_password);
		phoneNumber = (EditText) view.findViewById(R.id.editText_phone_number);
		confirmPassword = (EditText) view.findViewById(R.id.editText_confirm_password);
		prefix = (EditText) view.findViewById(R.id.EditText_prefix);
		// This second call replaces both list fields with freshly filled lists, while the adapter
		// keeps the first countriesList. Both fills come from the same asset, so spinner positions
		// still index the new lists correctly.
		loadCountryList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// Set here rather than in onCreateView so the window animation is applied once the dialog
		// and its window are fully set up.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.PutAndCallDialogAnim;
		
		view.findViewById(R.id.button_sign_up).setOnClickListener(this);
		
		country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
				countryStr = countriesList.get(position);
				countryPrefix = countryObjects.get(position).getPrefix();				
				countryValue = countryObjects.get(position).getValue();
				// the first entry is the "select a country" placeholder
				if (position!=0) {
					prefix.setText("+"+ countryPrefix);
					prefix.setGravity(Gravity.CENTER);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Each failing check overwrites this, so the alert shows the message of the last failing
		// check in order. For example, with a bad email and a one-letter first name, the
		// first-name message is shown.
		String errorMessage = "";
		boolean legalDetails = true;
		
		String email_edt = email.getText().toString();
		String firstName_edt = firstName.getText().toString();
		String lastName_edt = lastName.getText().toString();
		String password_edt = password.getText().toString();
		String phone_edt = phoneNumber.getText().toString();
		String confirmPassword_edt = confirmPassword.getText().toString();
		
		if (!PhoneNumberUtils.isGlobalPhoneNumber(phone_edt)) {
			phoneNumber.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_phone);
			legalDetails = false;
		} else
			phoneNumber.setTextColor(Color.BLACK);
		
		if (!confirmPassword_edt.equals(password_edt)) {
			errorMessage = getString(R.string.confirm_password);
			confirmPassword.setTextColor(Color.RED);
			legalDetails = false;
		} else
			confirmPassword.setTextColor(Color.BLACK);
		
		if (password_edt.length()<6) {
			password.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_password);
			legalDetails = false;
		} else
			password.setTextColor(Color.BLACK);
		
		// Compares against a literal label, so the placeholder entry in the asset must read
		// exactly this text; unlike the other checks, this one recolours no field.
		if (countryStr.equals("Select a country")) {
			errorMessage = getString(R.string.select_country);
			legalDetails = false;
		}
		
		if (!emailValidator(email_edt)) {
			email.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_email);
			legalDetails = false;
		} else
			email.setTextColor(Color.BLACK);
		
		if (lastName_edt.length()<2) {
			lastName.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_last_name);
			legalDetails = false;
		} else
			lastName.setTextColor(Color.BLACK);
		
		if (firstName_edt.length()<2) {
			firstName.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_first_name);
			legalDetails = false;
		} else
			firstName.setTextColor(Color.BLACK);
		
		if (legalDetails) {
			openConnectingDialog();
			// Joins the selected country's prefix to the number, so prefix "44" and number
			// "7700900" become "44-7700900"; the plus sign shown in the prefix field is not
			// included.
			phone_edt = countryPrefix+"-"+phone_edt;
			connectToServer = new ConnectToServer(getActivity(),this);
			// The argument order (first name, last name, password, email, phone, country value)
			// must match what ConnectToServer expects.
			connectToServer.execute(firstName_edt,lastName_edt,password_edt,
					email_edt,phone_edt,countryValue);
		}
		else {
			showErrorAlert(errorMessage);			
		}
	}	
	
	private void showErrorAlert(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
	
	
	public boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	
	/**
	 * setCancelable(false) stops the back key from closing this dialog, so it stays open until
	 * closeDialog or showFailedToConnectMessage dismisses it.
	 */
	private void openConnectingDialog() {
		connectinDialog = new Dialog(getActivity());
		connectinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		connectinDialog.setContentView(R.layout.connectin_dialog);
		connectinDialog.setCancelable(false);
		connectinDialog.show();
	}
	
	/**
	 * Dismisses connectinDialog, so it must run only after onClick has opened that dialog. commit
	 * writes the "signup" flag synchronously before the static MainActivity.alreadySignUp is also
	 * set.
	 */
	public void closeDialog() {
		
		SharedPreferences sharedPrefSignUp = getActivity().getSharedPreferences("signup", Activity.MODE_PRIVATE);
		SharedPreferences.Editor eSignUp = sharedPrefSignUp.edit();
		eSignUp.putBoolean("signup", true);
		eSignUp.commit();
		MainActivity.alreadySignUp = true;
		
		connectinDialog.dismiss();
		getDialog().dismiss();
	}
	
	public void showFailedToConnectMessage() {
		// Stores the builder in the field, unlike showErrorAlert; it also requires connectinDialog
		// to exist, for the same reason as closeDialog.
		builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(getString(R.string.failed_to_connect));
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		connectinDialog.dismiss();
		builder.show();
	}
	
	
	// Reads the country labels, phone prefixes and values from the bundled JSON asset
	void loadCountryList() {
		countryObjects = new ArrayList<CountryObject>();
		countriesList = new ArrayList<String>();
		try {
			// The whole asset is read in one call into a buffer sized by available() and decoded
			// as UTF-8 before parsing.
			InputStream is = getActivity().getAssets().open("country_list_json.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String json = new String(buffer, "UTF-8");
			JSONArray jsonArray = new JSONArray(json);

			// countriesList and countryObjects are filled in step, so one spinner position
			// indexes both. On a JSON or read error the lists keep whatever was added before the
			// failure.
			for (int overallCount = 0; overallCount < jsonArray.length(); overallCount++) {
				// Each array element is fetched as a string and parsed again as an object. It
				// needs "label", "prefix" and "value" keys, and a missing key throws
				// JSONException, which ends the loop.
				JSONObject country = new JSONObject(jsonArray.getString(overallCount));
				String label = country.getString("label");
				String prefix = country.getString("prefix");
				String value = country.getString("value");
				
				countriesList.add(label);			
				countryObjects.add(new CountryObject(label, prefix, value));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}
}
