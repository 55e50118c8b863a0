package com.ixvenex.tadius.mysalary

import android.net.Uri
import com.ixvenex.tadius.mysalary.domain.interactor.BackupRestoreInteractor
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.io.File

class PwScratchTest : AppTest() {
    @Test
    fun scratch() {
        chooseLanguage()
        startApp().awaitScreen<PaymentsFragment>()
        val f = File(app.cacheDir, "b.db")
        try {
            GlobalContext.get().get<BackupRestoreInteractor>().createBackupManual(Uri.fromFile(f))
        } catch (e: Throwable) { e.printStackTrace(System.out) }
    }
}
