/*
 * Three status kinds, each tied to a fixed int code (1, 2, 3) that getValue returns.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars;

public enum StatusMsg
{
    ERROR(1),
    EXITO(2),
    ADVERTENCIA(3);

    private int valor;

    private StatusMsg(int val)
    {
        this.valor = val;
    }

    public int getValue()
    {
        return valor;
    }
}
