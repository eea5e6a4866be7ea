/*
 * Keeps process-wide static state that screens share: the app Context, the full comic list, the
 * selected comic's id and name, and the selected pages, activities and per-kind activity lists.
 * One screen writes a selection here and a later screen reads it back, so setlstComics and
 * setSelectedComicId must run before lookups such as getComicFull or Generic.Dibujar. Setters keep
 * the list reference they are given, so later changes to that list also show up here.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

import android.content.Context;

import java.util.ArrayList;

public class DataContext {

    private static Context _context;
    private static ArrayList<Comic> _lstComics;
    private static ArrayList<Pagina> _selectedComic;
    private static ArrayList<Actividad> _selectedComicAct;
    private static ArrayList<Trivia> _selectedActTrivia;
    private static ArrayList<Colorear> _selectedActColorear;
    private static ArrayList<DragDrop> _selectedActDragDrop;
    private static String _idSelectedComic;
    private static String _nameSelectedComic;
    private static String base64ToPlay;

    public static Context getAppContext(){
        return _context;
    }

    /**
     * Assigns only when the reference differs, which has the same effect as a plain assignment. A
     * null argument is accepted and clears the field.
     */
    public static void setAppContext(Context cont){
        if(_context!=cont){
            _context = cont;
        }
    }

    public static ArrayList<Comic> getlstComics(){
        return _lstComics;
    }

    public static void setlstComics(ArrayList<Comic> lstComics){
        if(_lstComics!=lstComics){
            _lstComics = lstComics;
        }
    }

    public static ArrayList<Pagina> getSelectedComic(){
        return _selectedComic;
    }

    public static void setselectedComic(ArrayList<Pagina> selectedComic){
        if(_selectedComic != selectedComic){
            _selectedComic = selectedComic;
        }
    }

    public static ArrayList<Actividad> getSelectedComicAct(){
        return _selectedComicAct;
    }

    public static void setselectedComicAct(ArrayList<Actividad> selectedComicAct){
        if(_selectedComicAct != selectedComicAct){
            _selectedComicAct = selectedComicAct;
        }
    }

    public static ArrayList<Trivia> getSelectedActTrivia(){
        return _selectedActTrivia;
    }

    public static void setselectedActTrivia(ArrayList<Trivia> selectedActTrivia){
        if(_selectedActTrivia != selectedActTrivia){
            _selectedActTrivia = selectedActTrivia;
        }
    }

    public static ArrayList<Colorear> getSelectedActColorear(){
        return _selectedActColorear;
    }

    public static void setselectedActColorear(ArrayList<Colorear> selectedActColorear){
        if(_selectedActColorear != selectedActColorear){
            _selectedActColorear = selectedActColorear;
        }
    }

    public static ArrayList<DragDrop> getSelectedActDragDrop(){
        return _selectedActDragDrop;
    }

    public static void setselectedActDragDrop(ArrayList<DragDrop> selectedActDragDrop){
        if(_selectedActDragDrop != selectedActDragDrop){
            _selectedActDragDrop = selectedActDragDrop;
        }
    }

    /**
     * Stores the matching comic's pages in the selected-pages field. If several comics share the
     * id, the last one wins. With no match, the previous selection stays. setlstComics must have
     * been called first.
     */
    public static void selectPaginasFromComicId(String comId) {
        if(comId != ""){
            // Throws if the comic list is still null, or if a comic has a null id, because equals
            // is called on the stored id.
            for (Comic com : _lstComics){
                if(com.getIdComic().equals(comId)){
                    _selectedComic = com.getPaginas();
                }
            }
        }
    }

    /**
     * Follows the same rules as selectPaginasFromComicId, but for activities.
     */
    public static void selectActividadesFromComicId(String comId) {
        if(comId != ""){
            for (Comic com : _lstComics){
                if(com.getIdComic().equals(comId)){
                    _selectedComicAct = com.getActividad();
                }
            }
        }
    }

    /**
     * A null argument is ignored and keeps the previous selection.
     */
    public static void setSelectedComicId(String comicId) {
        if (comicId != null) {
            _idSelectedComic = comicId;
        }
    }

    public static String getSelectedComicId() {
        return _idSelectedComic;
    }

    /**
     * Uses the same null rule as setSelectedComicId.
     */
    public static void setSelectedComicName(String nombre) {
        if (nombre != null) {
            _nameSelectedComic = nombre;
        }
    }

    public static String getSelectedComicName() {
        return _nameSelectedComic;
    }

    /**
     * Collects, in list order, the ids of comics whose licence flag is true. For example, flags
     * true, false, true give the first and third ids. The comic list must be set, and a null flag
     * throws when it is unboxed.
     */
    public static ArrayList<String> getSKUS(){
        ArrayList<String> lista = new ArrayList<>();
        for(Comic com : getlstComics()){
            if(com.getLicenciaRequerida()){
                lista.add(com.getIdComic());
            }
        }
        return lista;
    }

    /**
     * Writes the fixed literal into the static field on every call, then returns it.
     */
    public static String getStringToPlay(){
        base64ToPlay = "YOUR_PLAY_LICENSE_KEY_BASE64";

        return base64ToPlay;
    }

    /**
     * Returns the first comic with an equal id, while the select methods keep the last match. It
     * returns null when none match, and a null idComic matches nothing.
     */
    public static Comic getComicFull(String idComic) {
        for(Comic comic : _lstComics){
            if(comic.getIdComic().equals(idComic)){
                return comic;
            }
        }
        return null;
    }
}
