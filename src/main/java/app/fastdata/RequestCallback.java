/*
 * Receives a TransformRequest result and forwards it to the GenreViewModel, together with the
 * settings target, a label and the remaining arguments.
 */
package app.fastdata;

import java.util.List;

import xh.TransformRequest;

/**
 * Passes the result of a request on to the handler.
 */
public final class RequestCallback implements TransformRequest.Callback
{
    public final GenreViewModel transformer;
    public final String label;
    public final TransformRequest settings;
    public final List args;


    public RequestCallback( final GenreViewModel transformer, final String label, final TransformRequest settings, final List args )
    {
        this.transformer = transformer;
        this.label = label;
        this.settings = settings;
        this.args = args;
    }


    @Override
    public void onResult( final String result )
    {
        // Process the results
        this.transformer.processResult( this.settings.target,
                result,
                this.label == null ? this.settings.label : this.label,
                this.args.subList( 1, this.args.size() ) );
    }
}
