package coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the account module's coroutines: launch starts one on the main thread, and
 * runInBackground (execute from Java) runs a blocking request off it and returns its result.
 */
object CoroutineLauncher {
    private val scope = MainScope()

    @JvmStatic
    fun launch(block: suspend () -> Unit): Job = scope.launch { block() }

    @JvmStatic
    suspend fun <T> runInBackground(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    @JvmStatic
    suspend fun <T> execute(block: () -> T): T = runInBackground(block)
}
