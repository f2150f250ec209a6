/*
 * Runs system backup and restore through SystemBackupManager against the real backup directory and
 * the shared database settings. Before each test, deleteBackupSets waits for any running job and
 * removes every sysbackup_ set, so each test starts from zero sets. waitForJobEnd polls the status
 * until the exit value leaves 0, and backup chains the start, the checks on the running state and
 * that wait. Settings changed through the SharedSettings field are put back after each test, and
 * the whole class runs between SharedSettings.lock and unlock. The tests cover the limit of two
 * successful sets and deletion, a canceled backup, and restoring an edited set while refusing a
 * foreign-deployment or unknown set.
 */
package com.fennora.soco.portal.soco2host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.DwrCall;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.service.LogAnalyzer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * System backup and restore through SystemBackupManager's calls, on the stand-in's sysbackup and
 * restoreSystemBackup.sh and the stand-in's database.
 */
public class SystemBackupManagerTest {

    /**
     * Each backup set is a subdirectory here whose name starts with sysbackup_, which is the
     * filter used to find and clear sets.
     */
    private static final String DIR = "/var/opt/sysbackup";

    /**
     * JUnit builds a new instance for each test, so every test gets its own manager and settings
     * recorder.
     */
    private final SystemBackupManager manager = new SystemBackupManager();

    private final SharedSettings settings = new SharedSettings();

    /**
     * Runs once before the first test of the class, pairing with unlock after the last one.
     */
    @BeforeClass
    public static void lock() throws Exception {
        SharedSettings.lock();
    }

    @AfterClass
    public static void unlock() throws Exception {
        SharedSettings.unlock();
    }

    @After
    public void restoreSettings() {
        settings.restore();
    }

    @Before
    public void deleteBackupSets() {
        // A job still running could write a set after the deletion, so the wait comes first.
        waitForJobEnd();
        for (String name : new File(DIR).list((d, n) -> n.startsWith("sysbackup_"))) {
            // Deletes through the manager rather than the file system, so the manager's own delete
            // is also exercised each time a set is left over.
            assertTrue(manager.deleteFile(name));
        }
        // The two-set limit tested below counts from zero, so any set left here would break those
        // counts.
        assertFalse(new File(DIR).list((d, n) -> n.startsWith("sysbackup_")).length > 0);
    }

    private SystemBackupStatus waitForJobEnd() {
        // Sixty-second deadline measured from the call; each pass sleeps 200 ms, so about 300
        // polls before the assertion fails.
        long end = System.currentTimeMillis() + 60000;
        // Exit value 0 means the job is still running, as the running-state checks in backup
        // confirm.
        while (manager.getSystemBackupStatus(true).getExitValue() == 0) {
            assertTrue("job still running", System.currentTimeMillis() < end);
            sleep(200);
        }
        // the sets are listed before the job is asked for: list them again once it has ended
        return manager.getSystemBackupStatus(true);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private BackupFile backup() {
        // A refused start (for example with two successful sets already present) fails here before
        // any waiting.
        assertTrue(manager.startSystemBackup());
        SystemBackupStatus running = manager.getSystemBackupStatus(true);
        assertEquals(0, running.getExitValue());
        assertEquals("hide", running.getStartButtonClass());
        assertEquals("show", running.getStopButtonClass());
        // The running job reports a total of 4.
        assertEquals(4, running.getTotal());
        SystemBackupStatus done = waitForJobEnd();
        // Relies on the newest set being listed last; that is the one this call produced.
        BackupFile last = done.getBackupFiles().get(done.getBackupFiles().size() - 1);
        assertEquals("s2h.SystemBackup.Status.successful", last.getStatus());
        return last;
    }

    @Test
    public void backupRunsToItsEndAndAThirdSetIsRefused() {
        BackupFile first = backup();
        // Details are built from the set's version info and start with the host line, followed by
        // a deployment line.
        assertTrue(first.getDetails().startsWith("host: "));
        assertTrue(first.getDetails().contains("\ndeployment: "));
        assertEquals("show", first.getButtonClass());
        // With one successful set the start button stays visible and no warning is shown.
        SystemBackupStatus one = manager.getSystemBackupStatus(true);
        assertEquals("show", one.getStartButtonClass());
        assertEquals("hide", one.getWarningTextClass());

        backup();
        SystemBackupStatus two = manager.getSystemBackupStatus(true);
        // After the second set the limit is reached: the start button is hidden, the warning shown
        // and a further start returns false.
        assertEquals(2, two.getSuccessBackups());
        assertEquals("hide", two.getStartButtonClass());
        assertEquals("show", two.getWarningTextClass());
        assertFalse(manager.startSystemBackup());

        // the page's status poll, as DWR calls it on the bean that Spring gives its logAnalyzer
        manager.setLogAnalyzer(new LogAnalyzer());
        // The status call stores its status object on call.request under sb_status; the test reads
        // it back to compare set counts.
        DwrCall call = new DwrCall(null);
        SystemBackupStatusHTML html = manager.getSystemBackupStatusAsHTML(0);
        assertEquals("/WEB-INF/jsp/soco2host-systembackup-status-dwr.jsp", html.getHtml());
        assertEquals(two.getBackupFiles().size(), ((SystemBackupStatus) call.request.getAttribute("sb_status")).getBackupFiles().size());
        // The log view must hold the sysbackup line naming the first set, proving the log text
        // comes from the backup run.
        assertTrue(html.getLogView().getLogText().contains("INFO sysbackup backup " + first.getName() + " successful"));
        assertEquals("show", html.getWarningTextClass());

        assertTrue(manager.deleteFile(first.getName()));
        assertFalse(new File(DIR, first.getName()).exists());
        // Deleting one set drops the success count from 2 to 1, which would allow a new backup
        // again.
        assertEquals(1, manager.getSystemBackupStatus(true).getSuccessBackups());
        // A name that climbs out of the backup directory is refused.
        assertFalse(manager.deleteFile("../" + first.getName()));
    }

    @Test
    public void stoppedBackupIsListedInBackupModeOnly() {
        assertTrue(manager.startSystemBackup());
        // Stopping right after the start cancels the job.
        assertTrue(manager.stopSystemBackup());
        SystemBackupStatus status = waitForJobEnd();
        assertEquals(1, status.getBackupFiles().size());
        assertEquals("s2h.SystemBackup.Status.canceled", status.getBackupFiles().get(0).getStatus());
        // A canceled set's component text begins with " (".
        assertTrue(status.getBackupFiles().get(0).getComponent().startsWith(" ("));
        // With false the canceled set is not listed at all, while true lists it.
        assertEquals(0, manager.getSystemBackupStatus(false).getBackupFiles().size());
        // No job is running any more, so a second stop returns false.
        assertFalse(manager.stopSystemBackup());
    }

    @Test
    public void restoreWritesTheSetBackAndRefusesAnotherDeployment() throws Exception {
        // The value is set before the backup so the set captures it, then changed so the restore
        // has something to put back.
        settings.set("test.systembackup.restore", "backed up");
        BackupFile set = backup();
        settings.set("test.systembackup.restore", "changed");

        // the set holds this node's deployment and the test's setting only: other tests share the
        // database and may change the deployment or other settings meanwhile
        File haipsetup = new File(DIR + "/" + set.getName(), "haipsetup.xml");
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(haipsetup)) {
            p.loadFromXML(in);
        }
        assertEquals("backed up", p.getProperty("test.systembackup.restore"));
        // Keeps only the test's key, so the restore cannot overwrite settings that other tests
        // change meanwhile.
        p.keySet().retainAll(Collections.singleton("test.systembackup.restore"));
        try (FileOutputStream out = new FileOutputStream(haipsetup)) {
            p.storeToXML(out, null);
        }
        // Source and target deployment are both the set's own deployment.
        manager.setSelectedBackupFileForRestore(set.getName(), set.getSystembackupDeployment(), set.getSystembackupDeployment());
        assertEquals(set.getName(), manager.getSystemBackupStatus(false).getSelectedBackupFile());
        boolean started = false;
        // Up to five tries: the deployment is written into the set again just before each start,
        // because another test may change the database's deployment in between and the start is
        // refused on a mismatch.
        for (int i = 0; i < 5 && !started; i++) {
            setDeployment(haipsetup, DBUtils.getProperty("system.multiNodeSystem"));
            // a blank field, which the checks allow, keeps the node selections after it in place
            started = manager.startSystemRestore(set.getName(), "", "1", "1", "0", "0");
        }
        assertTrue(started);
        SystemBackupStatus status = manager.getSystemBackupStatus(false);
        // Node A selection and its status both come from the "1" arguments.
        assertEquals(1, status.getSelectedNodeA());
        assertEquals(1, status.getSelectedStatusNodeA());
        waitForJobEnd();
        // The job has ended, so the database now holds the backed-up value again instead of
        // "changed".
        assertEquals("backed up", DBUtils.getProperty("test.systembackup.restore"));

        // a set of another deployment (with nothing to restore, should the check let it through)
        File other = new File(DIR, "sysbackup_other_deployment");
        assertTrue(other.mkdir());
        Properties successful = new Properties();
        successful.setProperty("status", "successful");
        try (FileOutputStream out = new FileOutputStream(new File(other, "status.xml"))) {
            successful.storeToXML(out, null);
        }
        // Prefixing "x" guarantees the set's deployment differs from the current one, e.g. "50"
        // becomes "x50".
        setDeployment(new File(other, "haipsetup.xml"), "x" + DBUtils.getProperty("system.multiNodeSystem"));
        // an empty version file gives the set empty details, and the list is still built
        assertTrue(new File(other, "versioninfo.txt").createNewFile());
        assertEquals("", manager.getSystemBackupStatus(false).getBackupFiles().stream()
                .filter(f -> f.getName().equals(other.getName())).findFirst().get().getDetails());
        String firstInstall = DBUtils.getProperty("system-hidden.first-install");
        // first-install is forced to "0" for this attempt and put back in finally, so the refusal
        // is tested with that value.
        settings.set("system-hidden.first-install", "0");
        try {
            assertFalse(manager.startSystemRestore(other.getName(), "1", "1", "1", "0", "0"));
        } finally {
            settings.set("system-hidden.first-install", firstInstall);
        }
        // A set name with no directory behind it is refused.
        assertFalse(manager.startSystemRestore("sysbackup_none", "1", "1", "1", "0", "0"));
    }

    /**
     * Keeps every key already in the file and replaces only system.multiNodeSystem; a missing file
     * starts from empty properties and is then created.
     */
    private static void setDeployment(File haipsetup, String deployment) throws Exception {
        Properties p = new Properties();
        if (haipsetup.exists()) {
            try (FileInputStream in = new FileInputStream(haipsetup)) {
                p.loadFromXML(in);
            }
        }
        p.setProperty("system.multiNodeSystem", deployment);
        try (FileOutputStream out = new FileOutputStream(haipsetup)) {
            p.storeToXML(out, null);
        }
    }

}
