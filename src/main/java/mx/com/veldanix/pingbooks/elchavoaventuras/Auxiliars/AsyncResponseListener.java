/*
 * Callback interface: an implementer receives a finished task's result of type T through
 * onTaskComplete.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars;

public interface AsyncResponseListener<T>
{
    void onTaskComplete(T result);
}
