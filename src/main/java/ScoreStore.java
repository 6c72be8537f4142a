/*
 * Keeps the balance and the best-score table in two record stores, each holding its data as a
 * single record. load fills the static fields from the stores, and save writes the balance back.
 * saveScores sorts its arrays before writing, so whatever load later reads is highest first. A
 * store with no record leaves the fields at their defaults: balance 0, empty names and zero
 * scores.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/** Keeps the balance and the table of the best scores in the record store. */
final class ScoreStore {
    // the balance kept between two starts
    static int startBalance;
    // the five best scores, highest first; slot 5 takes a new entry
    static int scores[] = new int[6];
    /**
     * Names start as empty strings rather than null, so slots not yet read still hold strings.
     */
    static String scoreNames[] = {"", "", "", "", "", ""};

    static void load() {
        try {
            DataInputStream in = read("balance");
            if (in != null) startBalance = in.readInt();
        } catch (Exception e) {
            System.out.println("RMS load " + e);
        }
        load(scoreNames, scores);
    }

    /**
     * Reads as many name and score pairs as values has room for. If the record holds fewer pairs,
     * the read ends in an exception, which is printed; the slots read so far stay filled and the
     * rest keep their old values.
     */
    static void load(String names[], int values[]) {
        try {
            DataInputStream in = read("scores");
            if (in == null) return;
            for (int i = 0; i < values.length; i++) {
                names[i] = in.readUTF();
                values[i] = in.readInt();
            }
        } catch (Exception e) {
            System.out.println("RMS load " + e);
        }
    }

    static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(startBalance);
            write("balance", bytes);
        } catch (Exception e) {
            System.out.println("RMS save " + e);
        }
    }

    static void saveScores(String names[], int values[]) {
        // Sorting here makes the stored record, and so every later load, highest first; the
        // caller's arrays are sorted in place as well.
        sortScores(names, values);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < values.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(values[i]);
            }
            write("scores", bytes);
        } catch (Exception e) {
            System.out.println("RMS save " + e);
        }
    }

    // highest score first, each name moving with its score
    static void sortScores(String names[], int values[]) {
        for (int i = 1; i < values.length; i++) {
            // Insertion sort: each entry moves left while it beats its neighbour, and the strict
            // comparison keeps equal scores in their earlier order. For example, 20, 5000 becomes
            // 5000, 20, with the names swapped alongside.
            for (int j = i; j > 0 && values[j] > values[j - 1]; j--) {
                int value = values[j];
                values[j] = values[j - 1];
                values[j - 1] = value;
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
            }
        }
    }

    private static DataInputStream read(String name) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            // Record 1 is the only record used, and an empty store yields null so the caller keeps
            // its defaults. getRecord returns a copy of the bytes, so closing the store in finally
            // does not affect the returned stream.
            if (store.getNumRecords() == 0) return null;
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } finally {
            store.closeRecordStore();
        }
    }

    private static void write(String name, ByteArrayOutputStream bytes) throws Exception {
        byte data[] = bytes.toByteArray();
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            // The first write adds record 1 and later writes overwrite it, which keeps each store
            // to one record.
            if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
            else store.setRecord(1, data, 0, data.length);
        } finally {
            store.closeRecordStore();
        }
    }
}
