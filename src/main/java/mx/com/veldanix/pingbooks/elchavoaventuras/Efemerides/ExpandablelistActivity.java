package mx.com.veldanix.pingbooks.elchavoaventuras.Efemerides;

import android.app.ExpandableListActivity;
import android.os.Bundle;

/**
 * Dates calendar: ten months, each a header image that opens to one detail image. The adapter picks
 * the images by position.
 */
public class ExpandablelistActivity extends ExpandableListActivity {

    private static final String[][] MESES = {
            {"Enero"}, {"Febrero"}, {"Marzo"}, {"Abril"}, {"Mayo"}, {"Junio"},
            {"Septiembre"}, {"Octubre"}, {"Noviembre"}, {"Diciembre"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new SampleExpandableListAdapter(this, this, MESES));
    }
}
