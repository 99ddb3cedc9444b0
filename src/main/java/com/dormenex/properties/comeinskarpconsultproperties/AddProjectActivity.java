/*
 * Gathers a project name, details, start and end dates, and a units-payable switch, and posts them
 * to the backend's add-project endpoint. A click on either date field opens a date picker that
 * writes the chosen day into that field as zero-padded year-month-day text. The save handler reads
 * every field at the moment of the click and sends the values as they are. On success it opens the
 * product categories screen.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.Arrays;
import java.util.Calendar;

public class AddProjectActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private TextInputEditText etProjectName, etProjectDetails, etStartDate, etEndDate;
    private SwitchMaterial switchUnitsPayable;
    private MaterialButton btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);

        // Setup Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back press goes through the dispatcher, so any registered back callbacks run first;
        // otherwise the activity finishes as it would on a normal back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle back button click
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Initialize views
        etProjectName = findViewById(R.id.etProjectName);
        etProjectDetails = findViewById(R.id.etProjectDetails);
        etStartDate = findViewById(R.id.etStartDate);
        etEndDate = findViewById(R.id.etEndDate);
        switchUnitsPayable = findViewById(R.id.switchUnitsPayable);

        // Setup date picker for start date
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields share one picker helper, which is passed the target field, so
                // each picker writes only to the field that was clicked.
                showDatePickerDialog(etStartDate);
            }
        });

        // Setup date picker for end date
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(etEndDate);
            }
        });

        // Setup save button click listener
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle save button click
               String url = StaticCoreVariables.BACKEND_URL + "/consult/addProjectConsult";
               // Errors show a toast. On success ProductCategoriesActivity opens without
               // finishing this screen, so going back shows the filled form.
               new DSCall<String>().postData(AddProjectActivity.this, url, new DSCallBack() {
                   @Override
                   public Object onError(Exception e) {
                       Toast.makeText(AddProjectActivity.this, "Error saving project: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                       return null;
                   }

                   @Override
                   public Object execute(String data) {
                       Intent intent = new Intent(AddProjectActivity.this, ProductCategoriesActivity.class);
                       startActivity(intent);
                       return null;
                   }
               },  Arrays.asList(
                            new DSParams("ensactive", "true"),
                            new DSParams("ensclosuredate", etEndDate.getText().toString()),
                           new DSParams("ensname", etProjectName.getText().toString()),
                           new DSParams("ensdetails", etProjectDetails.getText().toString()),
                           new DSParams("ensstartdate", etStartDate.getText().toString()),
                           new DSParams("ensunitspayable", String.valueOf(switchUnitsPayable.isChecked()))

                   ));
            }
        });
    }

    /**
     * The picker always opens on today's date from the device calendar, not on a date already in
     * the field.
     */
    private void showDatePickerDialog(TextInputEditText dateField) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // The month from the picker counts from zero, hence the +1; month 0 with
                        // day 5 is written as "-01-05" after the four-digit year.
                        String date = String.format("%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay);
                        dateField.setText(date);
                    }
                }, year, month, day);

        datePickerDialog.show();
    }
}
