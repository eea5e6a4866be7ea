/*
 * Loads one asset file as UTF-8 text and parses it into a JSONObject, all inside the constructor.
 * getCurrentJsonObject then hands back that parsed object. Read and parse errors are printed, not
 * thrown.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataLoader
{
    private AssetManager _manager;
    private String _fileName;
    private JSONObject _jObject;

    public JsonDataLoader(Context ctx, String fileName)
    {
        _manager = ctx.getAssets();
        _fileName = fileName;

        StringBuffer sBuffer = new StringBuffer();
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(_manager.open(_fileName), "UTF-8"));

            String temp;

            // readLine strips the line breaks and none are put back, so the file's lines are
            // joined directly.
            while((temp = in.readLine()) != null)
            {
                sBuffer.append(temp);
            }
        }
        catch (IOException e)
        {
            // After a read error, parsing still runs on whatever text was read, which may be none.
            e.printStackTrace();
        }
        finally
        {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String jsonStr = sBuffer.toString();
        try
        {
            // Empty text, for example after a failed open, throws JSONException and leaves
            // _jObject null, which getCurrentJsonObject then returns.
            _jObject = new JSONObject(jsonStr);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            _jObject = null;
        }
    }

    public JSONObject getCurrentJsonObject()
    {
        return  _jObject;
    }
}
