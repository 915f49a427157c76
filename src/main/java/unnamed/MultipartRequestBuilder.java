/*
 * Fluent builder for multipart requests: every method returns M, the implementing type, so calls
 * chain while adding fields, files, named files, BaseRequest parts, a parameter map or the
 * boundary.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface MultipartRequestBuilder<M extends MultipartRequestBuilder>
{
    M addPartList(final Iterable<BaseRequest> list);
    
    M addFormFile(final String name, final File file);
    
    M addFormField(final String name, final String value);
    
    M addParts(final BaseRequest... array);
    
    M setMultipartParameters(final Map<String, List<String>> map);
    
    M addNamedFormFile(final String p0, final String p1, final File p2);
    
    M setBoundary(final String boundary);
}
