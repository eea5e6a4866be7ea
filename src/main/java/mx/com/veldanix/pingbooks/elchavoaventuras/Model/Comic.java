/*
 * Plain data holder for one comic: its id, name, price and description as strings, a licence flag,
 * an image string, and its lists of pages and activities. DataContext finds comics by getIdComic
 * and hands their page and activity lists to screens by reference.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

import java.util.ArrayList;

public class Comic {
    private String _idComic;
    private String _nombre;
    private String _precio;
    private String _descripcion;
    /**
     * This is a boxed Boolean, so it can be null, and DataContext.getSKUS unboxes it, which throws
     * on null.
     */
    private Boolean _licenciaRequerida;
    private String _imagen;
    private ArrayList<Pagina> _pagina;
    /**
     * Generic.Dibujar reads only the first activity here and only that activity's first colouring
     * entry.
     */
    private ArrayList<Actividad> _actividad;

    public String getIdComic() {
        return _idComic;
    }
    public void setIdComic(String idComic) {
        this._idComic = idComic;
    }

    public String getNombre() {
        return _nombre;
    }
    public void setNombre(String nombre) {
        this._nombre = nombre;
    }

    public String getPrecio() {
        return _precio;
    }
    public void setPrecio(String precio) {
        this._precio = precio;
    }

    public String getDescripcionTienda() {
        return _descripcion;
    }
    public void setDescripcionTienda(String descripcion) {
        this._descripcion = descripcion;
    }

    public Boolean getLicenciaRequerida() {
        return _licenciaRequerida;
    }
    public void setLicenciaRequerida(Boolean licenciaRequerida) {
        this._licenciaRequerida = licenciaRequerida;
    }


    public String getImagen() { return _imagen; }
    public void setImagen(String imagen) {
        this._imagen = imagen;
    }

    public ArrayList<Pagina> getPaginas(){
        return _pagina;
    }
    public void setPaginas(ArrayList<Pagina> pagina){
        this._pagina = pagina;
    }

    public ArrayList<Actividad> getActividad(){
        return _actividad;
    }
    public void setActividad(ArrayList<Actividad> actividad){
        this._actividad = actividad;
    }
}
