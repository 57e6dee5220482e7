import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Settings form with one text field for the auto chat text, which is kept in ModGame.gI().abc and
 * stored as a single UTF string in record 1 of a record store. The singleton is built when the
 * class loads, so GameMidlet.midlet and ModGame must be ready by then. startApp copies abc into
 * the field and shows the form. Saving writes the record, calls loadData so abc matches what was
 * stored, and returns the display to GameCanvas; cancel only returns.
 */
public class DataBase extends MIDlet implements CommandListener {

    private static final DataBase instance = new DataBase();
    private Form form = new Form("Hải Tặc Tí Hon 2 - Cài đặt");

    public static DataBase gI() {
        return instance;
    }
    private Display display;
    private Command saveCommand = new Command("Lưu", Command.OK, 0);
    private Command cancelCommand = new Command("Huỷ", Command.CANCEL, 1);
    private TextField textField;

    public DataBase() {
        display = Display.getDisplay(GameMidlet.midlet);
        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.append("*Auto chat");
        // The field starts with the current abc text and accepts up to 200 characters of any
        // input.
        textField = new TextField("Nội dung chat", ModGame.gI().abc, 200, TextField.ANY);
        form.append(textField);
        form.setCommandListener(this);
    }

    public static void loadData() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("HaiTacWorld", true);
            // An empty store leaves abc as it is.
            if (recordStore.getNumRecords() != 0) {
                // Record ids in a record store start at 1, so record 1 is the record the first
                // save adds.
                byte[] data = recordStore.getRecord(1);

                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                ModGame.gI().abc = dataInputStream.readUTF();
                // Đóng các luồng
                dataInputStream.close();
                byteArrayInputStream.close();
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("loadData error: " + e.toString());
        }
    }

    public void startApp() {
        // The field is refilled each time the form is shown, so it shows the last loaded value,
        // not unsaved edits.
        textField.setString(ModGame.gI().abc);
        display.setCurrent(form);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            try {
                //DataOutputStream
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.writeUTF(textField.getString());
                dataOutputStream.flush();

                // Đóng các luồng
                dataOutputStream.close();
                byteArrayOutputStream.flush();
                RecordStore recordStore = RecordStore.openRecordStore("HaiTacWorld", true);
                byte[] data = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                // The first save adds the record, which gets id 1; later saves overwrite record 1.
                if (recordStore.getNumRecords() == 0) {
                    recordStore.addRecord(data, 0, data.length);
                } else {
                    recordStore.setRecord(1, data, 0, data.length);
                }
                recordStore.closeRecordStore();
            } catch (Exception e) {
                System.out.println("saveData error: " + e.toString());
            }
            // Reloading sets abc from the store; if saving failed, abc gets the value stored
            // before.
            loadData();
            display.setCurrent(GameCanvas.instance);
        } else if (command == cancelCommand) {
            display.setCurrent(GameCanvas.instance);
        }
    }
}
