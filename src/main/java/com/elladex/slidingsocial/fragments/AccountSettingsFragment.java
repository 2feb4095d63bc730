/*
 * Lets a signed-in user change their password. The save button checks that all three fields are
 * non-blank and that a connection exists, then runs DoInBackground. That task shows a
 * non-cancelable progress dialog, posts the stored email and user id with the three field values
 * to the password-update URL, and keeps the parsed reply in jsonObj. runPostExecute then reads the
 * reply's Status on the UI thread and either returns to DashboardFragment or shows an alert. The
 * view also sets up the shared action-bar custom view for this screen, and both the hardware back
 * key and the action-bar back icon replace the frame with DashboardFragment.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;

import org.json.JSONObject;

import java.util.HashMap;

@SuppressLint("NewApi")
public class AccountSettingsFragment extends Fragment {
    /**
     * Assigned in onCreateView only after the save listener is registered, but it is read only
     * when a listener or the task runs, so it is set by then.
     */
    private Context context;
    private Typeface roboto_light, cond_light;
    /**
     * Raw, untrimmed field values captured by the background task; only the blank check trims.
     */
    private String old, newpass, confirm;
    private EditText editText_current_password, editText_new_password, editText_confirm_password;
    private Button button_save;
    /**
     * Reply from the last request, written on the worker thread and read by runPostExecute on the
     * UI thread; it is null when the request or the parse failed.
     */
    private JSONObject jsonObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.accountsettings, container, false);
        editText_current_password = (EditText) rootView.findViewById(R.id.editText_current_password);
        editText_new_password = (EditText) rootView.findViewById(R.id.editText_new_password);
        editText_confirm_password = (EditText) rootView.findViewById(R.id.editText_confirm_password);
        button_save = (Button) rootView.findViewById(R.id.button_save);

        roboto_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        cond_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
        editText_current_password.setTypeface(roboto_light);
        editText_new_password.setTypeface(roboto_light);
        editText_confirm_password.setTypeface(roboto_light);

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content closes the sliding menu if it is open; returning false
                // leaves the touch unconsumed.
                if (SliderActivity.sliding.isMenuShowing()) {
                    SliderActivity.sliding.toggle();
                }
                return false;
            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hidekeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Trimmed lengths only gate the request, so a field holding only spaces counts as
                // empty: for example "   " trims to length 0 and shows enter_password.
                if (editText_current_password.getText().toString().trim().length() == 0 || editText_new_password.getText().toString().trim().length() == 0 || editText_confirm_password.getText().toString().trim().length() == 0) {
                    try {
                        Utils.showAlert(getActivity(), getString(R.string.enter_password));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else if (InternetConnection.isConnected(context)) {
                    try {

                        // A new task object is made on each click, since an AsyncTask instance can
                        // be executed only once.
                        new DoInBackground().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Utils.showAlert(context, getString(R.string.no_internet));
                }
            }
        });

        //Method to back screen via hardware button.


        rootView.setFocusableInTouchMode(true);
        // The root must be focusable and focused to receive key events; otherwise the key listener
        // below never sees the back key.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the ACTION_DOWN of BACK is handled and consumed; the matching ACTION_UP and
                // every other key fall through and return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            // Replaces rather than pops, so each press adds another back-stack
                            // entry under the same tag.
                            getFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.frame_container,
                                            new DashboardFragment())
                                    .addToBackStack("qwe").commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                }
                return false;
            }
        });

        //Get Default action bar layout.
        View v = getActivity().getActionBar().getCustomView();
        context = getActivity();
        ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);
        ImageView action_left_slider_menu = (ImageView) v.findViewById(R.id.left_slider_image);
        ImageView action_back = (ImageView) v.findViewById(R.id.back);
        ProgressBar action_progress_bar = (ProgressBar) v.findViewById(R.id.action_progress_bar);
        ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
        TextView action_text = (TextView) v.findViewById(R.id.center_text);
        ImageButton action_right_menu = (ImageButton) v.findViewById(R.id.menu_Button);


        // The action bar's custom view is shared across screens, so each item's visibility is set
        // explicitly here rather than left as the previous fragment had it.
        action_logout.setVisibility(View.INVISIBLE);
        action_left_slider_menu.setVisibility(View.INVISIBLE);
        action_back.setVisibility(View.VISIBLE);
        action_progress_bar.setVisibility(View.GONE);
        action_logo.setVisibility(View.INVISIBLE);
        action_text.setVisibility(View.VISIBLE);
        action_text.setText("Acount Settings");
        action_text.setTypeface(cond_light);

        //Here you can add listeners for action bar backbutton , right menu button etc.
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hidekeyboard();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    Log.d("click", "bback");
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container,
                                    new DashboardFragment())
                            .addToBackStack("qwe").commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Hides the keyboard as the right menu is touched; returning false lets the button's own
        // handling proceed.
        action_right_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                try {
                    hidekeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        PreferenceManager.setloadnetwork(false, context);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as contributing items to the options menu.
        setHasOptionsMenu(true);

    }

    /**
     * Runs the password change off the UI thread; its callbacks run in the order onPreExecute,
     * doInBackground, onPostExecute. As an inner class it reads and writes the fragment's fields
     * directly.
     */
    private class DoInBackground extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
        private ProgressDialog processDialog;

        @Override
        protected void onPreExecute() {
            try {

                showProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }   //progressbardisplay
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                getWebserviceResponce();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {

                    processDialog.dismiss();
                    e1.printStackTrace();

                }
            }
            // Returns nothing; the outcome travels to onPostExecute through jsonObj instead.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                runPostExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed after runPostExecute, so the dialog stays up until the alert or the
            // fragment switch has been started.
            processDialog.dismiss();

        }

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel(true);
            dialog.dismiss();
        }

        public void showProgress() {
            try {
                processDialog = new ProgressDialog(context);
                // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
                processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                processDialog.show();
                processDialog.setCancelable(false);
                // Called after show(), replacing the dialog's default content with
                // progress_bar_layout.
                processDialog.setContentView(R.layout.progress_bar_layout);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void getWebserviceResponce() {
            // Cleared first, so a failed request leaves no earlier reply for runPostExecute.
            jsonObj = null;
            try {
                // The fields are read on the worker thread when the task runs, so they hold
                // whatever was typed when save was pressed.
                old = editText_current_password.getText().toString();
                newpass = editText_new_password.getText().toString();
                confirm = editText_confirm_password.getText().toString();
                // The passwords go in the POST body, not in the URL
                HashMap<String, String> values = new HashMap<String, String>();
                values.put("email", PreferenceManager.getemail(context));
                values.put("userid", PreferenceManager.getUserId(context));
                values.put("currentpass", old);
                values.put("newpass", newpass);
                values.put("confirmpass", confirm);

                // Blocking network call; an exception here or in the JSONObject parse is caught
                // below and leaves jsonObj null.
                String result = Jsonfunctions.postToURL(getString(R.string.password_update_url), values);
                jsonObj = new JSONObject(result);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the reply's Status. Success toasts the server's Message and returns to the
     * dashboard, Failed shows Message in an alert, and any other value shows enter_invalid. A null
     * jsonObj or a missing key throws, and the catch also shows enter_invalid. For example, a
     * network failure leaves jsonObj null, so jsonObj.get throws NullPointerException and the user
     * sees enter_invalid.
     */
    public void runPostExecute() {
        try {
            String status = jsonObj.get("Status").toString();
            if (status.equals("Success")) {
                Log.d("json response", "" + jsonObj.get("Message").toString());
                Toast.makeText(context, "" + jsonObj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container,
                                new DashboardFragment())
                        .addToBackStack("qwe").commit();
            } else if (status.equals("Failed")) {
                Utils.showAlert(getActivity(), "" + jsonObj.get("Message").toString());
                Log.d("json:::", "" + jsonObj.get("Message").toString());
            } else {
                Utils.showAlert(getActivity(), getString(R.string.enter_invalid));
            }
        } catch (Exception e) {
            Utils.showAlert(getActivity(), getString(R.string.enter_invalid));
            e.printStackTrace();
        }
    }

    //Here I written function for hide keyboard after clicking action bar back button.
    public void hidekeyboard() {
        try {

            // getView() is null before onCreateView returns or after the view is destroyed; the
            // keyboard is left alone then.
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
