/*
 * Shows kill, headshot, assist, death, shot, hit and playtime numbers from six per-mode endpoints,
 * or a sign-in screen when WebViewActivity.userId is empty. onCreateView picks the layout and
 * onResume wires up whichever layout was inflated, so both must test the same condition. Picking
 * the first dropdown entry queues one GET per URL in rankUrl. Each response writes its numbers
 * into RecyclerAdapter's shared static arrays at the URL's index. A timed loading dialog then
 * reveals the list.
 */
package com.melnotia.igcommunity.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.melnotia.igcommunity.LoadingDialog
import com.melnotia.igcommunity.R
import com.melnotia.igcommunity.RecyclerAdapter
import com.melnotia.igcommunity.Servers
import com.melnotia.igcommunity.WebViewActivity
import org.json.JSONException
import org.json.JSONObject

class StatsFragment : Fragment() {
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RecyclerView.Adapter<RecyclerAdapter.ViewHolder>? = null
    /**
     * Built once when the fragment is constructed, so a later change to mainSteamID is not picked
     * up. Each position is also the slot written in RecyclerAdapter's arrays and the row
     * refreshed. For example, rankUrl[2] fills slot 2 and row 2.
     */
    private val rankUrl = arrayOf(
        "${Servers.community}api/LvlBaseAwps/${WebViewActivity.mainSteamID}",
        "${Servers.community}api/LvlBaseCasuals/${WebViewActivity.mainSteamID}",
        "${Servers.community}api/LvlBaseRetake3/${WebViewActivity.mainSteamID}",
        "${Servers.community}api/LvlBaseMultimodeNews/${WebViewActivity.mainSteamID}",
        "${Servers.community}api/LvlBaseDms/${WebViewActivity.mainSteamID}",
        "${Servers.community}api/LvlBaseMulti1v1/${WebViewActivity.mainSteamID}"
    )

    override fun onResume() {
        super.onResume()
        // Must match the check in onCreateView; otherwise the lookups below find no such views in
        // the inflated layout.
        if (WebViewActivity.userId != "") {
            val items = resources.getStringArray(R.array.stats_dropdown_server_list)
            val adapter = activity?.let { ArrayAdapter(it.baseContext, R.layout.dropdown_server_name, items) }
            requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).setAdapter(adapter)
            layoutManager = LinearLayoutManager(requireActivity().baseContext)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
            // Runs on every resume, so the list and the header above it are hidden again until a
            // new selection is made.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            val dialog = LoadingDialog(requireActivity())
            requireView().findViewById<View>(R.id.statAboveView).visibility = View.GONE

            requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
                .setOnItemClickListener { _,_,position,_ ->
                    when (position) {
                        // Only the first dropdown entry does anything; other positions are
                        // ignored.
                        0 -> {
                            Log.d("selection", "1")
                            downloadTaskRank()
                            dialog.startLoadingDialog()
                            // Show the stats once the requests had time to fill the adapter data
                            Handler().postDelayed({
                                dialog.dismissDialog()
                                view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<View>(R.id.statAboveView)?.visibility = View.VISIBLE
                            }, 1500)
                            // The adapter is assigned after the requests are queued. A response
                            // handled while adapter is still null only skips the row refresh,
                            // because of the safe call.
                            this@StatsFragment.adapter = RecyclerAdapter()
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                                this@StatsFragment.adapter

                        }
                    }
                }
        } else {
            // Sign-in layout branch: the button opens WebViewActivity, which is expected to set
            // userId before this fragment resumes again.
            requireView().findViewById<AppCompatButton>(R.id.btn_signInMain).setOnClickListener {
                val intent = Intent(requireActivity().baseContext, WebViewActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return if (WebViewActivity.userId != "") {
            inflater.inflate(R.layout.fragment_stats, container, false)
        } else {
            inflater.inflate(R.layout.fragment_sign_in, container, false)
        }
    }

    /**
     * Queues the six requests at once, so responses can arrive in any order; each one only touches
     * its own index.
     */
    private fun downloadTaskRank() {
        for (index in rankUrl.indices) {
            val queue = Servers.queue(requireActivity().baseContext)
            val stringRequest = StringRequest(
                Request.Method.GET, rankUrl[index],
                {
                    try {
                        val rankInfo = JSONObject(it)

                        // Fields are written one at a time, so a missing key leaves the earlier
                        // fields of this slot updated and the later ones unchanged.
                        RecyclerAdapter.killCounts[index] =
                            rankInfo.getInt("kills").toString()
                        RecyclerAdapter.headshotCounts[index] =
                            rankInfo.getInt("headshots").toString()
                        RecyclerAdapter.assistCounts[index] =
                            rankInfo.getInt("assists").toString()
                        RecyclerAdapter.deathCounts[index] =
                            rankInfo.getInt("deaths").toString()
                        RecyclerAdapter.shootCounts[index] =
                            rankInfo.getInt("shoots").toString()
                        RecyclerAdapter.hitCounts[index] =
                            rankInfo.getInt("hits").toString()
                        // Playtime is kept as an Int, while the other counts are stored as
                        // strings.
                        RecyclerAdapter.playtimeCounts[index] =
                            rankInfo.getInt("playtime")
                    } catch (e: JSONException) {
                        // A parse failure is only logged, and the row below is still refreshed
                        // with whatever the slot holds.
                        Log.d("Error", "" + e)
                    }
                    // An answer that comes after the list is shown updates its row
                    adapter?.notifyItemChanged(index)
                },
                {
                })
            // The error listener above is empty, so a failed request leaves its slot unchanged and
            // refreshes no row.
            queue.add(stringRequest)
        }
    }

}
