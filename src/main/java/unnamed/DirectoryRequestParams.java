/*
 * Request parameters that start with the _DIR entry set to "c".
 */
package unnamed;

import com.lorvidor.sdk.data.RequestParams;

public class DirectoryRequestParams extends RequestParams {

    public DirectoryRequestParams() {
        put("_DIR", "c");
    }

}
