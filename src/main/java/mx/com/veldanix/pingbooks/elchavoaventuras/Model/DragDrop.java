package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

/**
 * A drag-and-drop exercise with one background and exactly four character fields. A fifth
 * character would need a new getter and setter pair.
 */
public class DragDrop {
    private String _fondo;
    private String _personaje1;
    private String _personaje2;
    private String _personaje3;
    private String _personaje4;

    public String getFondo() {
        return _fondo;
    }
    public void setFondo(String opcion1) { this._fondo = opcion1; }

    public String getPersonaje1() {
        return _personaje1;
    }
    public void setPersonaje1(String opcion1) { this._personaje1 = opcion1; }

    public String getPersonaje2() {
        return _personaje2;
    }
    public void setPersonaje2(String opcion2) { this._personaje2 = opcion2; }

    public String getPersonaje3() {
        return _personaje3;
    }
    public void setPersonaje3(String opcion3) { this._personaje3 = opcion3; }

    public String getPersonaje4() {
        return _personaje4;
    }
    public void setPersonaje4(String opcion4) { this._personaje4 = opcion4; }
}
