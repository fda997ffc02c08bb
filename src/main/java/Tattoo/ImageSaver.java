/*
 * Encodes an image as PNG with alpha and writes it to a numbered file on the device file system.
 * It returns an empty string on success or the exception text on failure. The running number is
 * kept as decimal text in record 1 of a record store, which each call opens and closes itself.
 */
package Tattoo;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class ImageSaver {

    static final String REC_STORE = "ScaryCam";
    private RecordStore recordStore = null;
    private int imageNum;

    public String saveImage(Image source) throws IOException {

        String message = "";
        byte[] imageBytes = Encoder.toPNG(source, true);
        FileConnection filecon = null;
        OutputStream stream = null;
        try {
            recordStore = RecordStore.openRecordStore(REC_STORE, true);
            //first: find out image number
            if (recordStore.getNumRecords() == 1) {
                byte[] recData = new byte[ recordStore.getRecordSize(1)];
                int len = recordStore.getRecord(1, recData, 0);
                String temp = new String(recData, 0, len);
                imageNum = Integer.parseInt(temp);
                // increment image number
                imageNum++;
                String rec = Integer.toString(imageNum);
                recordStore.setRecord(1, rec.getBytes(), 0,
                        rec.getBytes().length);
                recordStore.closeRecordStore();

            } // first use
            else {
                imageNum = 1;
                String rec = Integer.toString(imageNum);
                recordStore.addRecord(rec.getBytes(), 0, rec.getBytes().length);
                recordStore.closeRecordStore();

            }
            // create() throws if the file already exists, and the catch turns that into the
            // returned message.
            filecon =
                    (FileConnection) Connector.open("file:///C:/DATA/IMAGES/" +
                    "Scary-" + imageNum + ".png", Connector.WRITE);
            filecon.create();
            stream = filecon.openOutputStream();
            stream.write(imageBytes);
            stream.close();
            filecon.close();
        } catch (Exception e) {
            message = e.toString();
            // Errors while closing during cleanup are ignored so the first exception's text is the
            // one returned.
            try {
                if (stream != null) {
                    stream.close();
                }
                if (filecon != null) {
                    filecon.close();
                }
            } catch (IOException ex) {
            }
        }
        return message;

    }
}
