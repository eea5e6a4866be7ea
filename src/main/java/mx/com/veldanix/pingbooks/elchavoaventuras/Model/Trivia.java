/*
 * Holds one trivia question: background and container strings, the question text, three answer
 * strings and the correct option, each with a plain getter and setter. Instances sit in an
 * Actividad's trivia list, which DataContext exposes as the selected trivia list.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

public class Trivia {
    private String _bg;
    private String _contenedor;
    private String _pregunta;
    private String _respuesta1;
    private String _respuesta2;
    private String _respuesta3;
    /**
     * Nothing in this class ties this value to one of the three answer fields. The class only
     * carries the value.
     */
    private String _opcionCorrecta;

    public String getBg() {
        return _bg;
    }
    public void setBg(String bg) {
        this._bg = bg;
    }

    public String getContenedor() {
        return _contenedor;
    }
    public void setContenedor(String contenedor) {
        this._contenedor = contenedor;
    }

    public String getPregunta() {
        return _pregunta;
    }
    public void setPregunta(String pregunta) {
        this._pregunta = pregunta;
    }

    public String getRespuesta1() {
        return _respuesta1;
    }
    public void setRespuesta1(String respuesta1) { this._respuesta1 = respuesta1; }

    public String getRespuesta2() {
        return _respuesta2;
    }
    public void setRespuesta2(String respuesta2) {this._respuesta2 = respuesta2;}

    public String getRespuesta3() {
        return _respuesta3;
    }
    public void setRespuesta3(String respuesta3) {
        this._respuesta3 = respuesta3;
    }

    public String getOpcionCorrecta() {
        return _opcionCorrecta;
    }
    public void setOpcionCorrecta(String opcionCorrecta) {
        this._opcionCorrecta = opcionCorrecta;
    }
}
