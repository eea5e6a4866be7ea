/*
 * Holds fixed strings for the comic data: the name of the main JSON asset and the key names for
 * each of its sections, grouped as the inline comments mark them (comics, activities, pages,
 * trivia, coloring, drag-and-drop). The class has only static final fields and no behavior.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars;

public class Constantes
{
    //Json main file
    public static final String JSON_COMICS = "DataComicsES-MX.json";
    //Comics
    public static final String COMICS_ROOT = "Comics";
    public static final String COMICS_ID = "IdComic";
    public static final String COMICS_IMAGEN = "Imagen";
    public static final String COMICS_NOMBRE = "Nombre";
    public static final String COMICS_LICENCIA = "RequiereLicencia";
    public static final String COMICS_PRECIO = "Precio";
    public static final String COMICS_DESCRIPCION_TIENDA = "Descripcion";
    //Actividades
    public static final String ACTIVIDADES_ROOT = "Actividades";
    //Paginas
    public static final String PAGINAS_ROOT = "Paginas";
    /**
     * Each page entry uses three keys: the page image, the page number and the page sound.
     */
    public static final String PAGINAS_IMG_PAGINA = "ImagenPagina";
    public static final String PAGINAS_NUMPAGINAS = "NumeroPagina";
    public static final String PAGINAS_SOUND_PAGINA = "SonidoPagina";
    //Trivia
    public static final String TRIVIA_ROOT = "Trivia";
    public static final String TRIVIA_BG = "Bg";
    public static final String TRIVIA_CONTAINER= "Contenedor";
    public static final String TRIVIA_PREGUNTA = "Pregunta";
    public static final String TRIVIA_OPCION_CORRECTA = "OpcionCorrecta";
    public static final String TRIVIA_RESPUESTA1 = "Respuesta1";
    public static final String TRIVIA_RESPUESTA2 = "Respuesta2";
    public static final String TRIVIA_RESPUESTA3 = "Respuesta3";
    //Colorear
    public static final String COLOREAR_ROOT = "Colorear";
    public static final String COLOREAR_DIBUJO_COLOREAR = "DibujoColorear";
    //DragDrop
    public static final String DRAGDROP_ROOT = "DragDrop";
    public static final String DRAGDROP_FONDO = "DragDropBackground";
    /**
     * These keys put an underscore before the digit ("Personaje_1"), unlike the "Personaje1" tags
     * the DragDrop activities set on their views, so the two sets of strings cannot stand in for
     * each other.
     */
    public static final String DRAGDROP_PERSONAJE1 = "Personaje_1";
    public static final String DRAGDROP_PERSONAJE2 = "Personaje_2";
    public static final String DRAGDROP_PERSONAJE3 = "Personaje_3";
    public static final String DRAGDROP_PERSONAJE4 = "Personaje_4";
}
