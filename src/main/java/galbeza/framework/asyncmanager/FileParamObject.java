package galbeza.framework.asyncmanager;

import java.io.File;

/**
 * A multipart/form-data upload: the file under fieldName with fileName, plus the added parameters
 * as plain fields.
 */
public class FileParamObject extends HttpParamObject {
    final File file;
    final String fileName;
    final String fieldName;

    public FileParamObject(File file, String fileName, String fieldName) {
        this.file = file;
        this.fileName = fileName;
        this.fieldName = fieldName;
    }
}
