/*
 * Holds one activity of a comic: an id string and three lists, one per activity kind (trivia,
 * colouring, drag-and-drop). It has only plain getters and setters, and the lists are stored and
 * returned by reference, so callers share them.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Model;

import java.util.ArrayList;

public class Actividad {
    private String _idActividad;
    private ArrayList<Trivia> _trivia;
    private ArrayList<Colorear> _colorear;
    private ArrayList<DragDrop> _dragDrop;

    public String getId() {
        return _idActividad;
    }

    public void setId(String id) {
        this._idActividad = id;
    }

    public ArrayList<Trivia> getTrivia(){ return _trivia; }
    public void setTrivia(ArrayList<Trivia> trivia){ this._trivia = trivia; }

    public ArrayList<Colorear> getColorear(){ return _colorear; }
    public void setColorear(ArrayList<Colorear> colorear){ this._colorear = colorear; }

    public ArrayList<DragDrop> getDragDrop(){ return _dragDrop; }
    public void setDragDrop(ArrayList<DragDrop> dragDrop){ this._dragDrop = dragDrop; }
}
