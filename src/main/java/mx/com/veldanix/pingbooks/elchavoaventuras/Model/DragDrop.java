/*
 * Holds one drag-and-drop exercise: a background string and four character strings in fixed slots,
 * each with a plain getter and setter. Instances are kept in an Actividad's drag-and-drop list,
 * which DataContext can expose as the selected drag-and-drop list.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

public class DragDrop {
    private String _fondo;
    private String _personaje1;
    private String _personaje2;
    private String _personaje3;
    private String _personaje4;

    public String getFondo() {
        return _fondo;
    }
    public void setFondo(String fondo) { this._fondo = fondo; }

    public String getPersonaje1() {
        return _personaje1;
    }
    public void setPersonaje1(String personaje1) { this._personaje1 = personaje1; }

    public String getPersonaje2() {
        return _personaje2;
    }
    public void setPersonaje2(String personaje2) { this._personaje2 = personaje2; }

    public String getPersonaje3() {
        return _personaje3;
    }
    public void setPersonaje3(String personaje3) { this._personaje3 = personaje3; }

    public String getPersonaje4() {
        return _personaje4;
    }
    public void setPersonaje4(String personaje4) { this._personaje4 = personaje4; }
}
