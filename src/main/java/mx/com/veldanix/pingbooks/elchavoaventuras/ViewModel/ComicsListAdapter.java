/*
 * Binds the comic list to menu rows: each row shows the comic's id, name, licence flag and cover
 * image, plus either its price or a "Comprado" label. The cover image plays a scale animation
 * every time a row is bound.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.ViewModel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class ComicsListAdapter extends ArrayAdapter<Comic> {

    private Activity _context;
    private ArrayList<Comic> _lstComics;

    /**
     * The same list is handed to ArrayAdapter and kept in the field, so getView indexes the list
     * the adapter counts.
     */
    public ComicsListAdapter(Activity context, ArrayList<Comic> comic) {
        super(context, R.layout.main_menu_comic_detalle, comic);
        _context = context;
        _lstComics = comic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vista = convertView;

        // Si no hay una vista disponible para reutilizar, se infla una nueva
        if (vista == null) {
            // A new row is inflated only when there is no recycled view; inflating with a null
            // parent uses no layout params from the list.
            vista = _context.getLayoutInflater().inflate(R.layout.main_menu_comic_detalle, null);
        }

        // Loaded on each bind, so the scale animation replays whenever a row scrolls into view.
        final Animation animComic = AnimationUtils.loadAnimation(_context, R.anim.anim_scale_comic);


        Comic currentCom = _lstComics.get(position);

        if (currentCom != null) {
            TextView txtIdComic = vista.findViewById(R.id.txtIdComic);
            TextView txtNombre = vista.findViewById(R.id.txt_nombreComic);
            TextView txtLicencia = vista.findViewById(R.id.txtLicenciaComic);
            TextView txtPrecio = vista.findViewById(R.id.txt_precioComic);
            TextView txtComprado = vista.findViewById(R.id.Comprado);
            ImageView imgComic = vista.findViewById(R.id.img_comic_book);
            imgComic.startAnimation(animComic);

            // Both branches set the visibility of the price and the label, so a recycled row never
            // keeps the state of the comic it showed before.
            if (currentCom.getLicenciaRequerida()){
                txtPrecio.setVisibility(View.VISIBLE);
                txtPrecio.setText(currentCom.getPrecio());
                txtComprado.setVisibility(View.GONE);
            }else{
                txtPrecio.setVisibility(View.GONE);
                txtComprado.setText("Comprado");
                txtComprado.setVisibility(View.VISIBLE);

            }
            // Shows the flag as the text "true" or "false".
            txtLicencia.setText(currentCom.getLicenciaRequerida().toString());
            txtIdComic.setText(currentCom.getIdComic());
            txtNombre.setText(currentCom.getNombre());
            // Expects the numeric drawable id stored as text by CargaComics.
            imgComic.setImageResource(Integer.parseInt(currentCom.getImagen()));
        }
        return vista;
    }

}
