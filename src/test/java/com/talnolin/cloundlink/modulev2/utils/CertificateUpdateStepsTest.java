/*
 * Walks a certificate update through its file steps in the order the updater needs: seed old
 * certificates, build a nested zip package, read the unzip folder name from it, unzip, back up,
 * replace in/ and root/, roll both back and delete the download. Each suspend step runs to
 * completion on the test thread through run. Every path comes from CertificateUpdateUtil and
 * smRootDirPath, so the test uses the same folder layout as the code under test.
 */
package com.talnolin.cloundlink.modulev2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Certificate update on files: unzip the package, back up, replace, roll back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificateUpdateStepsTest {

    /**
     * Bridges to Kotlin suspend functions: the block gets a scope and a continuation, runBlocking
     * runs it on this thread until it finishes, and the result is cast to the caller's type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block)
            throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static void write(String path, String text) throws IOException {
        File f = new File(path);
        // Creates missing parent folders so files can be seeded into directories that do not exist
        // yet; mkdirs returning false when they already exist is ignored.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** A package as the server sends it: a zip holding a zip with the in/ and root/ folders. */
    private static String downloadPackage() throws IOException {
        // The inner archive is built in memory; in/ gets its own directory entry, while root/
        // appears only through its file's path.
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(inner)) {
            zos.putNextEntry(new ZipEntry("in/"));
            zos.putNextEntry(new ZipEntry("in/equip.pem"));
            zos.write("new device cert".getBytes(StandardCharsets.UTF_8));
            zos.putNextEntry(new ZipEntry("root/ca_root.pem"));
            zos.write("new root cert".getBytes(StandardCharsets.UTF_8));
        }
        // The outer file name without .zip, certs_v2, is what the folder-name step is expected to
        // return.
        File pkg = new File(CertificateUpdateUtil.getDownloadCertsDir(), "certs_v2.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(pkg))) {
            zos.putNextEntry(new ZipEntry("certs_v2_inner.zip"));
            zos.write(inner.toByteArray());
        }
        return pkg.getPath();
    }

    @Test
    public void packageReplacesCertificatesAndRollbackRestoresThem() throws Exception {
        // One certificate per folder is read back later to tell the old content from the new.
        String inCert = CertificateUpdateUtil.getInCertDir() + "/equip.pem";
        String smCert = CertificateUpdateUtil.getSmCertDir() + "/equip_cloudlink.pem";
        write(inCert, "old device cert");
        write(CertificateUpdateUtil.getRootCertDir() + "/ca_root.pem", "old root cert");
        write(smCert, "old sm cert");
        write(SmRootDirPathKt.smRootDirPath() + "/sm_root.pem", "old sm root cert");

        String pkg = downloadPackage();
        String name = run((scope, c) -> GetUnZipDirNameKt.getUnZipDirNameIo(scope, pkg, c));
        assertEquals("certs_v2", name);
        // The name is appended to the download directory with no separator added, so that
        // directory path is taken to end in one.
        String unZipDir = CertificateUpdateUtil.getDownloadCertsDir() + name;

        // The file check shows the inner zip was opened as well, since in/equip.pem exists only
        // inside it.
        assertTrue(run((scope, c) -> UnzipCertsBodyKt.unzipCertsIo(unZipDir, pkg, c)));
        assertTrue(new File(unZipDir, "in/equip.pem").isFile());
        // backupCerts is internal; Kotlin names it backupCerts$cloundlink for Java.
        assertTrue(run((scope, c) -> CertificateUpdateUtil.INSTANCE.backupCerts$cloundlink(c)));

        // in/ and root/ are replaced; the package has no sm/ folder, so those stay.
        assertTrue(UpdateInCertsBlockKt.updateInCertsIo(unZipDir));
        assertTrue(UpdateRootCertsBlockKt.updateRootCertsIo(unZipDir));
        assertFalse(UpdateSmCertsBlockKt.updateSmCertsIo(unZipDir));
        assertEquals("new device cert", read(inCert));
        assertEquals("old sm cert", read(smCert));

        // Rollback restores the copies taken by the backup step, which is why the backup has to
        // run before the certificates are replaced.
        assertTrue(run((scope, c) -> RollbackInCertBodyKt.rollbackInCertIo(c)));
        assertTrue(run((scope, c) -> RollbackRootCertBodyKt.rollbackRootCertIo(c)));
        assertEquals("old device cert", read(inCert));
        assertEquals("old root cert", read(CertificateUpdateUtil.getRootCertDir() + "/ca_root.pem"));

        // Removes the download together with its unzip folder; the package file must be gone
        // afterwards.
        assertTrue(run((scope, c) -> DelCertDownloadUnzipDirKt.delCertDownloadUnzipDirIo(scope, c)));
        assertFalse(new File(pkg).exists());
    }
}
