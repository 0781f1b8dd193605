/*
 * Shows one row of game-server statistics per entry in a RecyclerView, reading every value from
 * shared companion arrays by position. onCreateViewHolder inflates the row layout, and ViewHolder
 * looks up its seven text views once per row view. onBindViewHolder then copies each array's entry
 * at that position into those views. The row count comes from serverNames alone, so every bound
 * array must be at least that long.
 */
package com.melnotia.igcommunity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapter: RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {
    companion object {
        /**
         * The companion arrays are shared by every adapter instance and can be reassigned or
         * edited from outside; rows only show new values after they are rebound.
         */
        var serverNames: Array<String?> = arrayOf(
            "AWP (KOLKATA)", "CASUAL (KOLKATA)", "RETAKE RUSH (MUMBAI)",
            "MULTI-MODE (KOLKATA)","DEATH-MATCH (KOLKATA)","MULTI-1v1 (KOLKATA)"
        )

        var killCounts: Array<String?> = arrayOf("0", "0", "0", "0","0","0")
        var headshotCounts: Array<String?> = arrayOf("0", "0", "0", "0","0","0")
        var assistCounts: Array<String?> = arrayOf("0", "0", "0", "0","0","0")
        var deathCounts: Array<String?> = arrayOf("0", "0", "0", "0","0","0")
        var shootCounts: Array<String?> = arrayOf("0", "0", "0", "0","0","0")
        var hitCounts: Array<String?> = arrayOf("0", "0", "0", "0","0","0")
        /**
         * These values are stored as Int and are never bound to a row.
         */
        var playtimeCounts: Array<Int> = arrayOf(0, 0, 0, 0, 0, 0)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var serverName: TextView = itemView.findViewById<TextView>(R.id.server_name)
        var killCount: TextView = itemView.findViewById<TextView>(R.id.kill_count)
        var headshotCount: TextView = itemView.findViewById<TextView>(R.id.headshot_count)
        var assistCount: TextView = itemView.findViewById<TextView>(R.id.assist_count)
        var deathCount: TextView = itemView.findViewById<TextView>(R.id.death_count)
        var shootCount: TextView = itemView.findViewById<TextView>(R.id.shoot_count)
        var hitCount: TextView = itemView.findViewById<TextView>(R.id.hit_count)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapter.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.indinet_servers,
            parent, false
        )
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // With the default six names, this gives six rows, at positions 0 through 5.
        return serverNames.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.serverName.text = serverNames[position]
        holder.killCount.text = killCounts[position]
        holder.headshotCount.text = headshotCounts[position]
        holder.assistCount.text = assistCounts[position]
        holder.deathCount.text = deathCounts[position]
        holder.shootCount.text = shootCounts[position]
        holder.hitCount.text = hitCounts[position]
    }
}
