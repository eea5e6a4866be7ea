/*
 * Loads the comic catalogue from a bundled JSON file on a background thread and turns each entry
 * into a Comic with its pages and activities (trivia, colouring, drag and drop). The finished list
 * is published through DataContext, and then the store inventory is queried to refresh the price,
 * name, description and licence flag of comics that need a licence. A progress dialog is shown
 * before the work starts, its message tracks each stage, and it is dismissed after the listener
 * receives EXITO or ERROR. Any exception during parsing leaves DataContext with a null list and
 * reports ERROR.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.ViewModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.AsyncResponseListener;
import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.Constantes;
import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.JsonDataLoader;
import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.StatusMsg;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Actividad;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Colorear;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DragDrop;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Pagina;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Trivia;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabException;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabHelper;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.Inventory;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.SkuDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String parameters passed to execute are not read; progress values are dialog messages, and
 * the result is the StatusMsg handed to the listener.
 */
public class CargaComics extends AsyncTask<String, String, StatusMsg> {

    private JSONArray _JArray = null;
    private Context _context;
    /**
     * Filled only on the background thread and then handed to DataContext as the shared comic
     * list.
     */
    private ArrayList<Comic> _lstComics;
    private AsyncResponseListener<StatusMsg> _listener;
    private JsonDataLoader _jLoader;
    private ProgressDialog _prDialog;
    private boolean _cargado;
    private IabHelper mHelper;


    /**
     * The dialog is configured, shown and dismissed by this task itself, and the helper is used
     * from the background thread for the inventory query, so neither may be null.
     */
    public CargaComics(Context cont, AsyncResponseListener<StatusMsg> listener, ProgressDialog dialog, IabHelper helper) {
        _context = cont;
        _listener = listener;
        _lstComics = new ArrayList<>();
        _prDialog = dialog;
        mHelper = helper;
    }

    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled by back press or an outside touch, so it stays up until
        // onPostExecute dismisses it.
        _prDialog.setIndeterminate(true);
        _prDialog.setCancelable(false);
        _prDialog.setCanceledOnTouchOutside(false);
        _prDialog.setMessage("Cargando Comics...");
        _prDialog.setTitle("El Chavo y la Historia");
        _prDialog.show();
    }


    @Override
    protected StatusMsg doInBackground(String... params) {


        try {
            // Se inicializa el objeto cargador de datos Json.
            _jLoader = new JsonDataLoader(_context, Constantes.JSON_COMICS);
            // Reads the root array of the comics JSON; a missing key or malformed file throws and
            // ends in the catch below.
            _JArray = _jLoader.getCurrentJsonObject().getJSONArray(Constantes.COMICS_ROOT);

            if (_JArray != null) {
                // Each publishProgress call reaches onProgressUpdate on the UI thread and replaces
                // the dialog text.
                publishProgress("Comics Obtenidos");

                for (int i = 0; i < _JArray.length(); i++) {
                    // Instancio un comic vacio
                    Comic tmpComic = new Comic();
                    //se extrae el comic actual dentro de la posicion del arreglo
                    JSONObject oComic = _JArray.getJSONObject(i);

                    // Se obtiene únicamente el id de la imagen a partir del nombre del recurso.
                    int comicImgId = this._context.getResources().getIdentifier(oComic.getString(Constantes.COMICS_IMAGEN), "drawable", this._context.getPackageName());

                    tmpComic.setIdComic(oComic.getString(Constantes.COMICS_ID));
                    tmpComic.setNombre(oComic.getString(Constantes.COMICS_NOMBRE));
                    // The numeric id is kept as text, for example 2131230822 becomes "2131230822",
                    // and ComicsListAdapter parses it back with Integer.parseInt.
                    tmpComic.setImagen(String.valueOf(comicImgId));
                    tmpComic.setPrecio(oComic.getString(Constantes.COMICS_PRECIO));
                    tmpComic.setDescripcionTienda(oComic.getString(Constantes.COMICS_DESCRIPCION_TIENDA));
                    // parseBoolean gives true only for "true" in any letter case, so "TRUE" yields
                    // true while "yes" or "1" yield false.
                    tmpComic.setLicenciaRequerida(Boolean.parseBoolean(oComic.getString("RequiereLicencia")));

                    // Se obtienen las imagenes de las paginas del comic
                    JSONArray jAPaginas = oComic.getJSONArray(Constantes.PAGINAS_ROOT);
                    // Pages are set only when there is at least one. A comic with none gets no
                    // page list from this block.
                    if (jAPaginas != null && jAPaginas.length() > 0) {
                        publishProgress("Obteniendo Páginas");
                        ArrayList<Pagina> tmpPaginas = new ArrayList<Pagina>();

                        for (int ides = 0; ides < jAPaginas.length(); ides++) {
                            Pagina tmpPagina = new Pagina();
                            JSONObject oPagina = jAPaginas.getJSONObject(ides);
                            tmpPagina.setNumPagina(oPagina.getString(Constantes.PAGINAS_NUMPAGINAS));
                            tmpPagina.setImgPagina(oPagina.getString(Constantes.PAGINAS_IMG_PAGINA));
                            tmpPagina.setSoundPagina(oPagina.getString(Constantes.PAGINAS_SOUND_PAGINA));
                            tmpPaginas.add(tmpPagina);
                        }
                        tmpComic.setPaginas(tmpPaginas);
                    }

                    // Se obtienen los datos de las actividades por comic.
                    JSONArray jAActividades = oComic.getJSONArray(Constantes.ACTIVIDADES_ROOT);
                    // Only the first object of the activities array is read, so every comic ends
                    // up with a one-element Actividad list; an empty array makes getJSONObject(0)
                    // throw and the whole load fails with ERROR.
                    if (jAActividades != null) {
                        publishProgress("Obteniendo Actividades");
                        ArrayList<Actividad> tmpActividades = new ArrayList<Actividad>();
                        Actividad tmpActividad = new Actividad();
                        JSONObject oActividad = jAActividades.getJSONObject(0);
                        /*
                        * Obtenemos los objetos json de cada tipo de actividad y los
                        * almacenamos en la actividad.
                        */
                        JSONArray jTrivia = oActividad.getJSONArray(Constantes.TRIVIA_ROOT);
                        if (jTrivia != null) {
                            publishProgress("Obteniendo Actividades");
                            ArrayList<Trivia> tmpTrivias = new ArrayList<Trivia>();
                            for (int ides = 0; ides < jTrivia.length(); ides++) {
                                Trivia tmpTrivia = new Trivia();
                                JSONObject oTrivia = jTrivia.getJSONObject(ides);
                                tmpTrivia.setBg(oTrivia.getString(Constantes.TRIVIA_BG));
                                tmpTrivia.setContenedor(oTrivia.getString(Constantes.TRIVIA_CONTAINER));
                                tmpTrivia.setPregunta(oTrivia.getString(Constantes.TRIVIA_PREGUNTA));
                                tmpTrivia.setRespuesta1(oTrivia.getString(Constantes.TRIVIA_RESPUESTA1));
                                tmpTrivia.setRespuesta2(oTrivia.getString(Constantes.TRIVIA_RESPUESTA2));
                                tmpTrivia.setRespuesta3(oTrivia.getString(Constantes.TRIVIA_RESPUESTA3));
                                tmpTrivia.setOpcionCorrecta(oTrivia.getString(Constantes.TRIVIA_OPCION_CORRECTA));
                                tmpTrivias.add(tmpTrivia);
                            }
                            tmpActividad.setTrivia(tmpTrivias);
                        }
                        // Colouring entries carry just a drawing name each, added in JSON order.
                        JSONArray jAColorearD = oActividad.getJSONArray(Constantes.COLOREAR_ROOT);
                        if (jAColorearD != null) {
                            publishProgress("Obteniendo Dibujo");
                            ArrayList<Colorear> tmpColorearD = new ArrayList<Colorear>();
                            for (int ides = 0; ides < jAColorearD.length(); ides++) {
                                Colorear tmpColorear = new Colorear();
                                JSONObject oColorear = jAColorearD.getJSONObject(ides);
                                tmpColorear.setDibujoColorear(oColorear.getString(Constantes.COLOREAR_DIBUJO_COLOREAR));
                                tmpColorearD.add(tmpColorear);
                            }
                            tmpActividad.setColorear(tmpColorearD);
                        }
                        // Each drag and drop entry holds a background and four character names.
                        JSONArray jADragDrops = oActividad.getJSONArray(Constantes.DRAGDROP_ROOT);
                        if (jADragDrops != null) {
                            publishProgress("Obteniendo DragDrop");
                            ArrayList<DragDrop> tmpDragdrops = new ArrayList<DragDrop>();
                            for (int ides = 0; ides < jADragDrops.length(); ides++) {
                                DragDrop tmpDragDrop = new DragDrop();
                                JSONObject oDragDrop = jADragDrops.getJSONObject(ides);
                                tmpDragDrop.setFondo(oDragDrop.getString(Constantes.DRAGDROP_FONDO));
                                tmpDragDrop.setPersonaje1(oDragDrop.getString(Constantes.DRAGDROP_PERSONAJE1));
                                tmpDragDrop.setPersonaje2(oDragDrop.getString(Constantes.DRAGDROP_PERSONAJE2));
                                tmpDragDrop.setPersonaje3(oDragDrop.getString(Constantes.DRAGDROP_PERSONAJE3));
                                tmpDragDrop.setPersonaje4(oDragDrop.getString(Constantes.DRAGDROP_PERSONAJE4));
                                tmpDragdrops.add(tmpDragDrop);
                            }
                            tmpActividad.setDragDrop(tmpDragdrops);
                        }
                        tmpActividades.add(tmpActividad);
                        tmpComic.setActividad(tmpActividades);
                    }

                    // A comic is added only once all of its fields have parsed; any failure skips
                    // the rest and jumps to the catch.
                    _lstComics.add(tmpComic);
                }
                // The list has to be stored before the store update, because ActualizarDatosTienda
                // iterates DataContext.getlstComics rather than the local list.
                DataContext.setlstComics(_lstComics);
                // The task result is the outcome of the store update, so a failed inventory query
                // reports ERROR even though the parsed catalogue stays in DataContext.
                return ActualizarDatosTienda();
            } else {
                // El objeto Json es nulo.
                DataContext.setlstComics(null);
                return StatusMsg.ERROR;
            }
        } catch (Exception e) {
            Log.d("La carga de datos: ", "FALLO");
            // Any comics parsed before the failure are discarded, so listeners see either a
            // complete list or null.
            DataContext.setlstComics(null);
            return StatusMsg.ERROR;
        }
    }


    @Override
    protected void onPostExecute(StatusMsg result) {

        // The listener is called before the dialog is dismissed, while the dialog is still
        // showing.
        _listener.onTaskComplete(result);
        _prDialog.dismiss();
    }


    @Override
    protected void onProgressUpdate(String... values) {

        // Only the first value is shown; every publishProgress call in this task passes exactly
        // one message.
        _prDialog.setMessage(values[0]);

    }


    /**
     * Queries the store inventory with details for the SKUs from DataContext, then overwrites the
     * JSON data of licensed comics with the store's values.
     */
    private StatusMsg ActualizarDatosTienda() {
        try {
            ArrayList<String> skusQuery = DataContext.getSKUS();
            // Runs on the background thread, since it is called from doInBackground; an
            // IabException is handled below, while any other exception reaches the caller's catch,
            // which nulls the list.
            Inventory inv = mHelper.queryInventory(true, skusQuery);


            for (Comic com : DataContext.getlstComics()) {

                // Comics that need no licence are skipped, as are licensed ones whose id has no
                // SKU details; both keep the values read from JSON.
                if (com.getLicenciaRequerida())
                {
                    SkuDetails detalles = inv.getSkuDetails(com.getIdComic());
                    if (detalles != null) {
                        // The flag becomes the inverse of ownership: a purchased comic turns false
                        // and shows as bought, an unpurchased one stays true and keeps its price.
                        com.setLicenciaRequerida(!inv.hasPurchase(com.getIdComic()));
                        com.setDescripcionTienda(detalles.getDescription());
                        com.setPrecio(detalles.getPrice());
                        com.setNombre(detalles.getTitle());
                    }
                }
            }

            return StatusMsg.EXITO;

        } catch (IabException e) {
            e.printStackTrace();
            // The list set in DataContext is left in place, possibly with some comics already
            // updated from the store.
            return StatusMsg.ERROR;
        }
    }
}
