/*
 * Request payload backed by a File. writeTo streams the file through ResponseWriter.writeFile and
 * length reports its size. The content type is application/binary unless the constructor or
 * setContentType supplies another.
 */
package unnamed;

import java.io.File;

/**
 * Request body backed by a {@link File}.
 */
public class FileRequestBody implements RequestPayload<File> {

    public static final String DEFAULT_CONTENT_TYPE = "application/binary";

    public String contentType = DEFAULT_CONTENT_TYPE;
    public File file;

    /**
     * File request body.
     *
     * @param file
     *            the content
     */
    public FileRequestBody(File file) {
        this.file = file;
    }

    public FileRequestBody(File file, String contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    @Override
    public File get() {
        return file;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void writeTo(HttpRequest request, Connection2 connection, ExceptionHandler handler) {
        ResponseWriter.writeFile(file, connection, handler);
    }

    @Override
    public int length() {
        // File.length is a long and intValue keeps only its low 32 bits, so a 3,000,000,000-byte
        // file reports -1,294,967,296; File.length returns 0 for a missing file.
        return Long.valueOf(file.length()).intValue();
    }

    @Override
    public boolean isRepeatable() {
        throw new AssertionError("not implemented");
    }

    @Override
    public void parse(Connection3 connection, ExceptionHandler handler) {
        throw new AssertionError("not implemented");
    }
}
