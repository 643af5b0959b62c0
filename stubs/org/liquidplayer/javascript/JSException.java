// Stand-in for LiquidCore's JSException, handing on to Mozilla Rhino: carries the Rhino error.
package org.liquidplayer.javascript;

import org.mozilla.javascript.RhinoException;

public class JSException extends RuntimeException {

    public JSException(RhinoException cause) {
        super(cause.getMessage(), cause);
    }
}
