/*
 * Keeps boolean flags in the record store named by storeName, one boolean per record. loadRecords
 * rebuilds the static id and flag arrays from every record, and deleteRecords uses those ids to
 * remove the records, so it reloads first. Because the arrays are static, every instance shares
 * them.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class FlagStore {
	RecordStore store;
	String storeName="File Locker";
	private static int[] recordIds;
	public static boolean[] recordFlags;

	public FlagStore()
	{

		try
		{
			store=RecordStore.openRecordStore(storeName,true);
		}
		catch(Exception e)
		{
			System.out.println("Exception in Open RecordStore.");
		}
	}
	public final void loadRecords()
	{
		try{
			
			store=RecordStore.openRecordStore(storeName,true);		
			RecordEnumeration re=store.enumerateRecords(null,null,true);
			

			// The arrays are sized from a separate count taken before the loop. The enumeration
			// then fills one slot per record, and recordFlags[k] is that record's first byte read
			// as a boolean.
			int rec_count=countRecords();
			
			
			
			recordFlags=null;
			recordIds=null;
			
			
			recordIds=new int[rec_count];
			
			
			recordFlags=new boolean[rec_count];
			
		
			int count=0;
		
			while(re.hasNextElement()){
				int id=re.nextRecordId();
				
				ByteArrayInputStream bis=new ByteArrayInputStream(store.getRecord(id));
				
		
				DataInputStream dis=new DataInputStream(bis);
		
				recordIds[count]=id;		
			

				recordFlags[count]=dis.readBoolean();
				
				count++;
			}
			
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in reading record into RMS."+e);
		}
	}
	
	public final void deleteRecords()
	{
		loadRecords();
		// For each id the store is reopened and all its records are walked to find that id, so
		// deleting n records takes n passes.
		for (int i = 0; i < recordIds.length; i++) 
		{
			int id = recordIds[i];
					try{
					
						store=RecordStore.openRecordStore(storeName,true);
						
						RecordEnumeration re;
						if((re=store.enumerateRecords(null,null,true)).numRecords()>0){
							
							while(re.hasNextElement()){
								int rid=re.nextRecordId();
								
								
								if(id==rid){								
					
									store.deleteRecord(rid);
								}
								
							}
						}
						
						store.closeRecordStore();
					}
					catch(Exception e)
					{
						System.out.println("Exception in deleting record into RMS.");
					}
				}
		
	}
	
	/**
	 * Counts through a store opened and closed here; loadRecords keeps and closes its own.
	 */
	private int countRecords()
	{
		int r_count = 0;
		try
		{
			RecordStore counted = RecordStore.openRecordStore(storeName, true);
			r_count = counted.getNumRecords();
			counted.closeRecordStore();
		}
		catch(Exception e)
		{
			
		}
		return r_count;
		
	}
	
}
