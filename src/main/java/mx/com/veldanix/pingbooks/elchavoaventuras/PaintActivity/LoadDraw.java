/*
 * Acts as a pass-through screen. It shows the colouring layout, checks that the comic id in its
 * Intent exists in DataContext, and builds paint settings with Generic.Dibujar. It then launches
 * Paint_Activity for each setting (Dibujar yields one) and closes itself. Back navigation opens
 * MenuActividades for the same comic.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Actividad;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class LoadDraw extends Activity {

    private ArrayList<Generic.PaintObject> arrayList;

    private ArrayList<Actividad> _selectedActividad;
    private Comic _selectedComic;

    private String idComic;
    private int exercise;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorear_activity_paint);
        // An unknown or missing id gives null, and the activity then stays open showing only the
        // layout.
        _selectedComic = DataContext.getComicFull(getIntent().getStringExtra("idComic"));
        if(_selectedComic != null){

            arrayList = Generic.Dibujar();

            for (int i = 0; i < arrayList.size(); i++) {
                Generic.PaintObject po = arrayList.get(i);
                // exercise is never assigned and is passed as 0, and idComic is still null at this
                // point. GotoPaintActivity takes the comic id from DataContext instead.
                Intent in = Generic.GotoPaintActivity(this, po.brushSize, po.penColor, po.bg, i, exercise, idComic);
                startActivity(in);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, the menu is opened with this
        // comic's id.
        super.onBackPressed();
        Intent in = new Intent(this, MenuActividades.class);
        idComic = _selectedComic.getIdComic();
        in.putExtra("idComic", idComic);
        startActivity(in);
        finish();
    }

}
