/*
 * Holds the ImageView with id image1 from an inflated row so the adapter can set its background.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Efemerides;

import android.view.View;
import android.widget.ImageView;

import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class ViewHolder{
    public ImageView imageview;
    
    
    public ViewHolder(View base){
        imageview=base.findViewById(R.id.image1);
    }
}
