/*
 * Runs one deferred action on target, chosen by kind, so a single Runnable type can carry many
 * different jobs to an executor or handler. run() switches on kind, casts target to the type that
 * branch expects and calls into it. A mismatched target and kind therefore fails with
 * ClassCastException only when run, not when the dispatcher is built. Because r is inline, a bare
 * return inside a branch exits run() itself. Any kind outside 0 to 25 falls to the
 * AdapterStatusRepository branch.
 */
package app.tasks

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Trace
import android.provider.FontsContract

import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle

import callbacks.PendingCallback
import actions.QueuedAction

import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.banner.BannerView
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore
import com.fyber.fairbid.adtransparency.interceptors.mintegral.MintegralInterceptor
import com.fyber.fairbid.b1_2
import com.fyber.fairbid.ca
import com.fyber.fairbid.f2_2
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterPool
import com.fyber.fairbid.mj
import com.fyber.fairbid.p8
import com.fyber.fairbid.pb
import com.fyber.fairbid.pl
import com.fyber.fairbid.q0_2
import com.fyber.fairbid.qb
import com.fyber.fairbid.qd
import com.fyber.fairbid.sdk.mediation.FairBidListenerHandler
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository
import com.fyber.fairbid.yf
import com.fyber.fairbid.yl
import com.fyber.fairbid.z0_2
import com.fyber.fairbid.zj

import shared.DispatchTask

import emoji.EmojiMetadata

import fontio.FontFiles

import java.nio.MappedByteBuffer
import java.util.concurrent.ExecutorService

import metadata.PendingKeys

import model.Marker

import trace.TraceSupport

import typeface.TypefaceBuilder

import work.WorkItem

/**
 * target must be of the type the branch for kind casts it to; both are fixed at construction, so
 * one instance always runs the same job.
 */
class TaskDispatcher(val target: Any, val kind: Int) : Runnable {

    /**
     * Clears the pending write and, if the keys were marked as changed,
     * takes a snapshot, unmarks them and writes the snapshot to the store.
     */
    private fun writeMarkedKeys() {
        val holder = target as PendingKeys
        var map: Map<*, *>? = null
        holder.pendingWrite.set(null)
        // Testing the mark, taking the snapshot and clearing the mark all happen under the
        // holder's monitor, so other code that locks holder cannot re-mark the keys between the
        // snapshot and the unmark.
        synchronized(holder) {
            if (holder.keysRef.isMarked) {
                map = holder.keysRef.reference.snapshot()
                // Re-sets the same reference with the mark false, so only the changed flag is
                // cleared and the keys object is kept.
                holder.keysRef.set(holder.keysRef.reference, false)
            }
        }
        // map stays null when the keys were not marked, so nothing is written; the store write
        // runs after the monitor is released.
        if (map != null) {
            val owner = holder.owner
            owner.metadataStore.writeKeyData(owner.sessionId, map, holder.isInternal)
        }
    }

    override fun run() {
        when (kind) {
            // Loads emoji metadata from the fetched font and hands it to the loader's callback
            0 -> r({
                target as FontMetadataLoader
                // If no callback is registered, the bare return leaves run() before any font is
                // fetched.
                synchronized(target.lock) {
                    if (target.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = target.fetchFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized(target.lock) {}
                    }
                    // Any code other than OK throws here and is caught below, so the callback
                    // receives onFailed instead of onLoaded.
                    if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    TraceSupport.level
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val metadata = try {
                        val fontProvider = target.fontProvider
                        val context = target.context
                        fontProvider.javaClass
                        val typeface: Typeface? = TypefaceBuilder.impl.createFromFontInfo(context, arrayOf(fontInfo), 0)
                        val buffer: MappedByteBuffer? = FontFiles.mapFile(target.context, fontInfo.uri)
                        // Both the typeface and the mapped file are needed to build the metadata;
                        // if either is null, the throw sends control to the failure path.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        // Each beginSection is paired with an endSection in a finally, so the
                        // trace sections stay balanced even when reading the metadata throws.
                        try {
                            EmojiMetadata(typeface, FontFiles.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock with a null-safe call, because it
                    // is only checked once earlier and is not held between the two reads.
                    synchronized(target.lock) {
                        target.callback?.onLoaded(metadata)
                    }
                    target.cleanUp()
                } catch (e: Throwable) {
                    synchronized(target.lock) {
                        target.callback?.onFailed(e)
                    }
                    target.cleanUp()
                }
            })
            1 -> r({
                BannerView.a(target as BannerView)
            })
            2 -> r({
                target as E_2
                val resumed = target.b
                val registry = target.f
                // When b is 0, c is set before the second check, so if a is also 0 the same run
                // dispatches ON_PAUSE and then ON_STOP, in that order.
                if (resumed == 0) {
                    target.c = true
                    registry.e(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both a equal to 0 and c set; c may also have been set by an
                // earlier run.
                if (target.a == 0 && target.c) {
                    registry.e(Lifecycle.Event.ON_STOP)
                    target.d = true
                }
            })
            3 -> r({
                target as WorkItem
                // Does no work on the current thread; it wraps the item in a DispatchTask of kind
                // 9 and hands it to the item's own executor.
                val task = DispatchTask(target, 9)
                target.executor.execute(task)
            })
            4 -> r({
                PendingCallback.dispatch(target as PendingCallback)
            })
            5 -> r({
                MintegralInterceptor.a(target as MetadataStore.MetadataCallback)
            })
            6 -> r({
                b1_2.a(target as b1_2)
            })
            7 -> r({
                ca.a(target as ca)
            })
            8 -> r({
                f2_2.a(target as f2_2)
            })
            9 -> r({
                NetworkAdapter.a(target as NetworkAdapter)
            })
            10 -> r({
                mj.a(target as mj)
            })
            11 -> r({
                (target as ExecutorService).shutdown()
            })
            12 -> r({
                p8.b(target as p8)
            })
            13 -> r({
                pb.a(target as pb)
            })
            14 -> r({
                q0_2.a(target as q0_2)
            })
            15 -> r({
                qb.a(target as qb)
            })
            16 -> r({
                qd.a(target as qd)
            })
            17 -> r({
                (target as pl).a()
            })
            18 -> r({
                (target as yf.a_2).notifyDataSetChanged()
            })
            19 -> r({
                yl.a(target as AlertDialog.Builder)
            })
            20 -> r({
                z0_2.a(target as z0_2)
            })
            21 -> r({
                zj.a(target as QueuedAction)
            })
            22 -> r({
                AdapterPool.a(target as AdapterPool)
            })
            23 -> r({
                FairBidListenerHandler.a(target as FairBidListener)
            })
            // Does nothing beyond checking the target's type
            24 -> r({
                target as Marker
            })
            25 -> r({
                writeMarkedKeys()
            })
            else -> r({
                AdapterStatusRepository.a(target as AdapterStatusRepository)
            })
        }
    }

    /**
     * Inline, so each block's body is placed directly into run(); a return inside a block returns
     * from run(), as the kind 0 branch relies on.
     */
    private inline fun r (block: () -> Unit) {
        block()
    }
}
