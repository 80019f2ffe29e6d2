/*
 * Round-trips contacts through a temporary folder. Export takes a directory and is expected to
 * write contact.csv inside it, with a template header line before the rows. Import returns every
 * line, header included.
 */
package com.talnolin.cloundlink.utils.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportThenImportGivesHeaderAndRows() {
        String dir = new File(folder.getRoot(), "export").getPath();
        assertTrue(CSVUtil.exportCsv(dir, Arrays.asList("Alice,1001", "Bob,1002")));
        List<String> lines = CSVUtil.importCsv(dir + "/contact.csv");
        assertEquals(Arrays.asList("HWLink Local Contact Template", "Alice,1001", "Bob,1002"), lines);
    }

    @Test
    public void exportIntoAFileFailsAndImportOfMissingFileIsEmpty() throws Exception {
        // A plain file sits where the export directory should go, so the export is expected to
        // return false.
        File blocker = folder.newFile("blocker");
        assertEquals(false, CSVUtil.exportCsv(blocker.getPath(), Arrays.asList("x")));
        assertTrue(CSVUtil.importCsv(new File(folder.getRoot(), "none.csv")).isEmpty());
    }
}
