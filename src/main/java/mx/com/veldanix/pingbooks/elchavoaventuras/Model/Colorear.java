/*
 * Wraps one string that Generic.Dibujar resolves as a drawable resource name.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

public class Colorear {
    private String _dibujoColorear;

    public String getDibujoColorear() {
        return _dibujoColorear;
    }
    public void setDibujoColorear(String dibujoColorear) { _dibujoColorear = dibujoColorear; }
}
