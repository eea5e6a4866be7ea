/*
 * Describes one comic page with an id, a page number, an image and a sound, all kept as strings.
 * Because the page number is a String, sorting or arithmetic on it needs parsing first.
 * DataContext exposes a comic's list of these as the selected pages.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

public class Pagina {
    private String _idPagina;
    private String _numPagina;
    private String _imgPagina;
    private String _soundPagina;

    public String getId() {
        return _idPagina;
    }

    public void setId(String id) {
        this._idPagina = id;
    }

    public String getNumPagina() {
        return _numPagina;
    }
    public void setNumPagina(String numPagina) {
        this._numPagina = numPagina;
    }

    public String getImgPagina() {
        return _imgPagina;
    }
    public void setImgPagina(String imgPagina) {
        this._imgPagina = imgPagina;
    }

    public String getSoundPagina() {
        return _soundPagina;
    }
    public void setSoundPagina(String soundPagina) {
        this._soundPagina = soundPagina;
    }
}
