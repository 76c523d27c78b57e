/*
 * Holds one evidence record together with the SQL access for the evidence table, keyed by player
 * and staff UUID strings. An instance made with only the plugin serves as a query and delete
 * helper. The full constructor builds rows read back from the database, and the constructor
 * without an ID builds a new record for add. Writes run on a Bukkit async task, while both
 * getAllEvidence reads run on the calling thread and return an empty list when the query fails at
 * once.
 */
package me.evidence.Handlers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.evidence.Database;
import me.evidence.Evd;

import org.bukkit.scheduler.BukkitRunnable;

public class Evidence{
	
	private Evd pl;
	
	/**
	 * Stays 0 for records created for insertion; only rows read from the table carry a real ID.
	 */
	private int id;
	private UUID player;
	private UUID staff;
	private String evidence;
	private String date;
	
	
	public Evidence(Evd pl){
		this.pl = pl;
	}

    public Evidence(Evd pl, int id, UUID player, UUID staff, String evidence, String date){
    	this.pl = pl;
    	this.id = id;
    	this.player = player;
    	this.staff = staff;
    	this.evidence = evidence;
    	this.date = date;
    }
    
    public Evidence(Evd pl, UUID player, UUID staff, String evidence, String date){
    	this.pl = pl;
    	this.player = player;
    	this.staff = staff;
    	this.evidence = evidence;
    	this.date = date;
    }
    
    public void add() {
	    // Runs off the main server thread and calls Database.getConnection only when the task
	    // runs, so the connection must be open by then.
	    new BukkitRunnable() {
            @Override
            public void run() {
			try {
				// The ID column is left out of the insert, so the database supplies it.
				PreparedStatement ps = Database.getConnection().prepareStatement("INSERT INTO evidence(user, staff, evidence, date) VALUES (?,?,?,?)");
				ps.setString(1, player.toString());
	            ps.setString(2, staff.toString());
	            ps.setString(3, evidence);
	            ps.setString(4, date);
	            ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
            }
	    }.runTaskAsynchronously(pl);
    }
    
    public void remove(int ID){
    	new BukkitRunnable() {
            @Override
            public void run() {
    			try{
    				PreparedStatement ps = Database.getConnection().prepareStatement("DELETE FROM evidence WHERE ID = ?");
    				// The anonymous runnable captures ID, which is why the parameter must stay
    				// effectively final.
    				ps.setInt(1, ID);
    				ps.executeUpdate();
				} catch (SQLException e){
					e.printStackTrace();
				}
            }
	    }.runTaskAsynchronously(pl);
    }
    
    
    public List<Evidence> getAllEvidence(UUID player){
	    List<Evidence> evidenceList = new ArrayList<Evidence>();
	    try {
	        // Matches on the UUID string form, the same form add writes with toString.
	        PreparedStatement ps = Database.getConnection().prepareStatement("SELECT * FROM evidence WHERE user = ?");
	        ps.setString(1, player.toString());
	        ResultSet rs = ps.executeQuery();
	        while(rs.next()){
	        	evidenceList.add(new Evidence(pl, rs.getInt("ID"), UUID.fromString(rs.getString("user")), UUID.fromString(rs.getString("staff")), rs.getString("evidence"), rs.getString("date")));
	        }
	        return evidenceList;
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    // Reached only after an SQLException, returning whatever rows were read before it.
	    return evidenceList;
    }
    
    public List<Evidence> getAllEvidence(){
	    List<Evidence> evidenceList = new ArrayList<Evidence>();
	    try {
	        // Orders by descending ID; EvidenceGUI shows the first 45 of this list, so the highest
	        // IDs appear.
	        PreparedStatement ps = Database.getConnection().prepareStatement("SELECT * FROM evidence ORDER BY ID DESC");
	        ResultSet rs = ps.executeQuery();
	        while(rs.next()){
	        	evidenceList.add(new Evidence(pl, rs.getInt("ID"), UUID.fromString(rs.getString("user")), UUID.fromString(rs.getString("staff")), rs.getString("evidence"), rs.getString("date")));
	        }
	        return evidenceList;
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return evidenceList;
    }

	@Override
	public String toString() {
		return "Evidence(id=" + this.getID() + ", user=" + this.getPlayer() + ", staff=" + this.getStaff() + ", evidence=" + this.getEvidence() + ", date=" + this.getDate() + ")";
	}
	
	public int getID() {
		return this.id;
	}
	
	public UUID getPlayer() {
		return this.player;
	}
	
	public UUID getStaff() {
		return this.staff;
	}
	
	public String getEvidence() {
		return this.evidence;
	}
	
	public String getDate() {
		return this.date;
	}
}
