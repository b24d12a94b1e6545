/*
 * Turns a FastData response into the loader's configuration. The payload is trimmed to its JSON
 * body and parsed, then the "q" object supplies h, c and pt, and its optional "i" object supplies
 * bt and exp. Only when h, c and pt are all non-empty are the values written into fastData.config,
 * which is created if it is null. The config is then saved and the loader is told it is ready.
 * Every failure is logged and none is rethrown.
 */
package app.fastdata;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

import valnora.AppLog;
import valnora.ValueUtils;
import net.jalvovia.HttpRequest;

/**
 * HttpRequest response handler for FastData
 */
public final class FastDataResponseHandler implements HttpRequest.ResponseListener
{
    public final FastDataLoader fastData;

    public FastDataResponseHandler( FastDataLoader fastData )
    {
        super();
        this.fastData = fastData;
    }


    @Override
    public void onResponse( HttpURLConnection connection, String payload, Map headers )
    {
        // A payload of 1 to 7 characters gets past this check, but the substring below then
        // throws, and the catch logs it as a wrong response.
        if ( payload == null || payload.length() == 0 )
        {
            AppLog.logError( "FastData empty response" );
            return;
        }

        try
        {
            // Strip the 7-character prefix and the trailing character around the JSON body
            String json = payload.substring( 7, payload.length() - 1 );
            JSONObject data = new JSONObject( json );

            // Host, code and period start empty, so a missing key fails the check below. The bt
            // and expiration defaults apply when "i" or its keys are absent.
            String host = "";
            String bt = "30";
            String expiration = "300";
            String code = "";
            String period = "";

            if ( !data.has( "q" ) )
            {
                AppLog.logError( "FastData response is wrong." );
                return;
            }

            JSONObject q = data.getJSONObject( "q" );

            if ( q.has( "h" ) )
            {
                host = q.getString( "h" );
            }

            if ( q.has( "c" ) )
            {
                code = q.getString( "c" );
            }

            if ( q.has( "pt" ) )
            {
                period = q.getString( "pt" );
            }

            if ( q.has( "i" ) )
            {
                if ( q.getJSONObject( "i" ).has( "bt" ) )
                {
                    bt = q.getJSONObject( "i" ).getString( "bt" );
                }

                if ( q.getJSONObject( "i" ).has( "exp" ) )
                {
                    expiration = q.getJSONObject( "i" ).getString( "exp" );
                }
            }

            // All three values are required. If any is missing, nothing in the config is touched.
            if ( host.length() > 0 && code.length() > 0 && period.length() > 0 )
            {

                if ( fastData.config == null )
                {
                    fastData.config = new FastDataLoader.Config();
                }

                fastData.config.code = code;
                // The scheme follows the owner's useHttps option. Null options count as false.
                fastData.config.host = ValueUtils.addScheme( host, fastData.owner.options != null && fastData.owner.options.useHttps );
                // A period that is not a number throws here and lands in the catch, but code and
                // host have already been written by then.
                fastData.config.pingTime = Integer.parseInt( period );


                // This falls back only when "i" held an empty bt string. The fallback matches the
                // default of 30.
                if ( bt.length() > 0 )
                {
                    fastData.config.beatTime = Integer.parseInt( bt );
                }
                else
                {
                    fastData.config.beatTime = 30;
                }

                if ( expiration.length() > 0 )
                {
                    fastData.config.expirationTime = Integer.parseInt( expiration );
                }
                else
                {
                    fastData.config.expirationTime = 300;
                }

                fastData.saveConfig( false );

                AppLog.logInfo( String.format( "FastData '%s' is ready.", code ) );

                // The config is fully written and saved before the ready notification goes out.
                fastData.notifyReady();
            }
            else
            {
                AppLog.logError( "FastData response is wrong." );
            }

        }
        catch ( Exception e )
        {
            AppLog.logError( "FastData response is wrong." );
            AppLog.logException( e );
        }
    }

}
