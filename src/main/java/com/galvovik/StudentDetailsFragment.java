/*
 * Fetches one student's record and shows it on a details screen. onCreateView binds the text
 * fields and then calls callurl. callurl reads the saved registration id, shows a progress dialog
 * that cannot be cancelled, and posts the id to the student-details endpoint through STSApiCall,
 * with this fragment as the listener. onSuccess closes the dialog. It then either shows the
 * server's message or copies the returned record into the fields.
 */
package com.galvovik;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentDetailsFragment extends Fragment implements STSListener {

    /**
     * These widgets are bound in onCreateView and written only in onSuccess, so they must be bound
     * before any reply arrives.
     */
    EditText course_name,father_namee,gender,registered_id,qualification,city,state,zipCode,mobileNo,EmailId;
    TextView studentname;
    /**
     * Created in callurl and dismissed in onSuccess. It stays null until callurl reaches the point
     * where the dialog is built.
     */
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.activity_student_details,container,false);

        studentname = (TextView) view.findViewById(R.id.studentname);
        course_name = (EditText) view.findViewById(R.id.course_name);
        father_namee = (EditText) view.findViewById(R.id.father_name);
        gender = (EditText) view.findViewById(R.id.gender);
        registered_id = (EditText) view.findViewById(R.id.registered_id);
        qualification = (EditText) view.findViewById(R.id.qualification);
        city = (EditText) view.findViewById(R.id.city);
        state = (EditText) view.findViewById(R.id.state);
        zipCode = (EditText) view.findViewById(R.id.zipCode);
        mobileNo = (EditText) view.findViewById(R.id.mobileNo);
        EmailId = (EditText) view.findViewById(R.id.EmailId);
        // Runs after every widget is bound, so onSuccess never writes into an unbound field.
        callurl();
        return view;
    }

    public void callurl(){
        JSONObject jsonObject = new JSONObject();
        // If no id has been saved, the default empty string is still sent as registration_id.
        SharedPreferences preferences = getActivity().getSharedPreferences("preferences",getContext().MODE_PRIVATE);
        String registrationID = preferences.getString("registrationID","");
        try {

            jsonObject.put("registration_id",registrationID);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Loading.....");
            progressDialog.setMessage("Please wait");
            // The dialog cannot be cancelled, so the user stays on it until onSuccess dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            STSApiData data = new STSApiData();
            data.setRequestMethod(STS.POST);
            data.setJson(jsonObject);
            data.setUrl(STS.STUDENTDETAILS);
            // Passing this routes the server reply to onSuccess.
            STSApiCall call = new STSApiCall(this);
            call.execute(data);


        } catch(Exception e){
            // A failure while building the request is only logged, and no request is made.
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        // Guards against a reply arriving when callurl never created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // Only the first element of the reply is read. An empty array throws, and the catch
            // below shows an error.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            int status_code = jsonObject.getInt("status_code");
            // Status 1 shows the server's message and leaves the fields unchanged. Any other
            // status is treated as data.
            if (status_code == 1) {
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

            } else {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // Only the first record of data is used.
                JSONObject dataObject = dataArray.getJSONObject(0);
                // All values are read before any field is set. A missing key throws before the
                // first setText, so no field changes.
                String student_id = dataObject.getString("student_id");
                String student_name = dataObject.getString("student_name");
                String course_name = dataObject.getString("courese_name");
                String father_name = dataObject.getString("father_name");
                String genderr = dataObject.getString("gender");
                String quelification = dataObject.getString("quelification");
                String cityy = dataObject.getString("city");
                String statee = dataObject.getString("state");
                String zip_code = dataObject.getString("zip_code");
                String mobile_no = dataObject.getString("mobile_no");
                String email_id = dataObject.getString("email_id");

                // Each value gets a leading space, so "Delhi" is shown as " Delhi".
                studentname.setText(" " + student_name);
                this.course_name.setText(" " + course_name);
                father_namee.setText(" " + father_name);
                registered_id.setText(" " + student_id);
                gender.setText(" " + genderr);
                qualification.setText(" " + quelification);
                city.setText(" " + cityy);
                state.setText(" " + statee);
                zipCode.setText(" " + zip_code);
                mobileNo.setText(" " + mobile_no);
                EmailId.setText(" " + email_id);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any missing key, wrong type or empty data array ends here.
            Toast.makeText(getActivity(), "Could not load details", Toast.LENGTH_LONG).show();
        }

    }
}
