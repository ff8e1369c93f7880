package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.TrialAdController;

/**
 * A menu of labelled image items drawn at fixed positions.
 * An item is selected with the keypad or by touching it.
 */
public final class SelectionMenu
{
//****************************************************************************Variables
	private Vector labelList;
	/**
	 * Items collect in these vectors, with ids and positions stored as strings. buildItems parses
	 * them into the arrays that paint reads.
	 */
	private Vector idList;
	private Vector normalImageList;
	private Vector selectedImageList;
	private Vector xList;
	private Vector yList;
	private String[] labels;
	private int[] ids;
	private Image[] normalImages;
	private Image[] selectedImages;
	private int[] xPositions;
	private int[] yPositions;
	private int touchX;
	private int touchY;
	private String selectedLabel;
	/**
	 * -1 means no item has the key focus. paint compares this value with item ids, not array
	 * positions.
	 */
	public int selectedIndex;
	private int itemCount;
	
//****************************************************************************Constructors
	/**
	 * Constructor for initializing all vectors used to store labels, heading images
	 * and final list
	 */
	public SelectionMenu()
	{
		selectedLabel 	= "N/A";
		selectedIndex 	= -1;
		itemCount 		= 0;
		
		// This runs before the vectors exist, which is fine because it only sets selectedIndex and
		// ad visibility.
		syncState();
		
		// initialize vectors
		labelList 		= new Vector();
		idList 			= new Vector();
		normalImageList 	= new Vector();
		selectedImageList 	= new Vector();
		xList 			= new Vector();
		yList 			= new Vector();
	}

//****************************************************************************Item Methods

	/**
	 * Adds a menu item with its id, both images and its position
	 */
	public final void addItem( String label, int id, Image normalImage, Image markedImage, int xPos, int yPos )
	{
		// All six vectors grow together, so one index addresses the same item in each.
		labelList.addElement( label );
		idList.addElement( id + "" );
		normalImageList.addElement( normalImage );
		selectedImageList.addElement( markedImage );
		xList.addElement( xPos + "" );
		yList.addElement( yPos + "" );
	}

	public final void clearItems()
	{
		// Only the vectors are cleared. The built arrays and itemCount stay until buildItems runs
		// again.
		labelList.removeAllElements( );
		idList.removeAllElements( );
		normalImageList.removeAllElements( );
		selectedImageList.removeAllElements( );
		xList.removeAllElements( );
		yList.removeAllElements( );
	}
	
	public final void buildItems()
	{
		// itemCount follows the vectors even when the build below is skipped.
		itemCount = labelList.size();
		
		// && binds before ||, so building goes ahead when labels and both image lists are filled,
		// or when both position lists are. If nothing was added, the arrays keep their previous
		// contents.
		if ( 	!( labelList.size() != 0 && normalImageList.size() != 0 && selectedImageList.size() != 0 
				|| xList.size() != 0 && yList.size() != 0 ) )
		{
			return; 
		}

		labels 			= new String[ labelList.size() ];
		ids 			= new int[ idList.size() ];
		normalImages	= new Image[ normalImageList.size() ];
		selectedImages	= new Image[ selectedImageList.size() ];
		xPositions 		= new int[ xList.size() ];
		yPositions 		= new int[ yList.size() ];
		
		// Every vector is read up to the label count, so all must be the same length, as addItem
		// keeps them.
		for( int x = 0; x < labelList.size(); x ++ ) 
		{
			labels[x] 			= (String) labelList.elementAt( x );
			ids[x] 				= Integer.parseInt( idList.elementAt(x).toString() );
			normalImages[x] 	= (Image) normalImageList.elementAt( x );
			selectedImages[x] 	= (Image) selectedImageList.elementAt( x );
			xPositions[x] 		= Integer.parseInt( xList.elementAt( x ).toString() );
			yPositions[x] 		= Integer.parseInt( yList.elementAt( x ).toString() );
		}
	}

//****************************************************************************Paint Methods
	/**
	 * Paints all items; the selected or touched item is drawn with its normal image
	 * and its label is remembered
	 * @param g
	 */
	public final void paint( Graphics g )
	 {
		// buildItems must have filled the arrays at least once before this runs.
		for ( int x = 0; x < labels.length; x ++ )
		{
			// The hit test is strict and centred: an image 40x20 at (100, 50) takes touches with x
			// 81..119 and y 41..59.
			if ( selectedIndex == ids[x] || ( touchX > ( xPositions[x] - normalImages[x].getWidth() / 2 ) && touchX < ( xPositions[x] + normalImages[x].getWidth() / 2 ) && touchY > ( yPositions[x] - normalImages[x].getHeight() / 2 ) && touchY < ( yPositions[x] + normalImages[x].getHeight() / 2 ) ) )
			{
				// The label changes only while painting, so getSelectedLabel reports the last
				// painted match.
				selectedLabel = labels[x];
				g.drawImage( normalImages[x], xPositions[x], yPositions[x], Graphics.VCENTER | Graphics.HCENTER );
			}
			else
			{
				g.drawImage( selectedImages[x], xPositions[x], yPositions[x], Graphics.VCENTER | Graphics.HCENTER );
			}
		}
	}

	/**
	 * Sets the initial selection: with ads enabled and a top ad ready,
	 * no item is selected and the top ad gets the focus; otherwise the first item is selected
	 */
	public final void syncState()
	{
		if( TrialAdController.isAdsEnabled() )
		{
			if( TrialAdController.isTopAdReady() )
			{
				selectedIndex = -1;
				TrialAdController.setTopAdVisible( true );
			}
			else
			{
				selectedIndex = 0;
			}
		}
		else
		{
			selectedIndex 	= 0;
		}
	}

	/**
	 * Methods for setting touch positions and resetting selected index and label
	 * @param x
	 * @param y
	 */
	public final void setTouch( int x, int y )
	{
		// A touch replaces the key selection, so only the touch position picks the item on the
		// next paint.
		selectedIndex 	= -1;
		selectedLabel 	= "N/A";
		touchX 			= x;
		touchY 			= y;
	}

	/**
	 * Resetting selection
	 *
	 */
	public final void resetSelection()
	{
		selectedIndex 	= -1;
		selectedLabel 	= "N/A";
	}
	
	/**
	 * Back to the first item, with no touch pending
	 */
	public final void reset()
	{
		// clearTouch sets the index to -1, so the index must be set after it.
		clearTouch();
		selectedIndex = 0;
	}

	/**
	 * Resetting touches
	 *
	 */
	public final void clearTouch()
	{
		selectedIndex 	= -1;
		touchX			= -1;
		touchY 			= -1;
		selectedLabel 	= "N/A";
	}

//****************************************************************************Process Event Methods
	/**
	 * Handles key strokes on the menu.
	 * Raw key codes of the arrow keys and the 2, 4, 6, 8 keys move the selection.
	 * @param key
	 */
	public final void handleKey( int key )
	{			
		// Codes -1 and -3 and keys 2 and 4 move back; the forward group follows below.
		if ( key == -1 || key == Canvas.KEY_NUM2 || key == -3 || key == Canvas.KEY_NUM4 ) 
		{
			if(TrialAdController.isAdsEnabled())
			{
				// Moving back past the first item gives the focus to the top ad if ready, else the
				// bottom ad, else the last item. From the top ad it goes to the bottom ad or the
				// last item; from the bottom ad it goes to the last item.
				selectedIndex--;

				// index exceeded top boundary or an ad has the focus
				if( selectedIndex < 0 || TrialAdController.isBottomAdShown() || TrialAdController.isTopAdShown() )
				{
					// no ad has the focus
					if( !TrialAdController.isTopAdShown() && !TrialAdController.isBottomAdShown() )
					{
						// selectedIndex stays negative while an ad takes the focus, so the final
						// check below does not hide that ad.
						if( TrialAdController.isTopAdReady() )
						{
							TrialAdController.setTopAdVisible( true );
							TrialAdController.setBottomAdVisible( false );
						}
						else if( TrialAdController.isBottomAdReady() )
						{
							TrialAdController.setTopAdVisible( false );
							TrialAdController.setBottomAdVisible( true );
						}
						else
						{
							// set last item selected
							if(selectedIndex <= itemCount)
							{
								// With itemCount 4, stepping back from index 0 lands on 3.
								selectedIndex = itemCount-1;
							}
							else
							{
								selectedIndex--;
							}
						}
					}
					// top ad has the focus
					else if( TrialAdController.isTopAdShown() )
					{
						if( TrialAdController.isBottomAdReady() )
						{
							TrialAdController.setTopAdVisible( false );
							TrialAdController.setBottomAdVisible( true );
						}
						else
						{
							// set last item selected
							if(selectedIndex <= itemCount)
							{
								selectedIndex = itemCount-1;
							}
							else
							{
								selectedIndex--;
							}
						}
					}
					// bottom ad has the focus
					else
					{
						TrialAdController.setTopAdVisible(false);
						TrialAdController.setBottomAdVisible(false);
						
						// set last item selected
						if(selectedIndex <= itemCount)
						{
							selectedIndex = itemCount-1;
						}
						else
						{
							selectedIndex--;
						}
					}
				}
			}
			/* ads are not enabled */
			else
			{
				// Without ads the selection simply wraps, so back from the first item goes to the
				// last.
				selectedIndex--;

				// index exceeded top boundary
				if( selectedIndex < 0 )
				{
					// set last item selected
					if(selectedIndex <= itemCount)
					{
						selectedIndex = itemCount-1;
					}
					else
					{
						selectedIndex--;
					}
				}
			}
		}
		else if(	key == -2 || key == Canvas.KEY_NUM8 || 
					key == -4 || key == Canvas.KEY_NUM6 )
		{
			
			if( TrialAdController.isAdsEnabled() )
			{
				// Moving forward past the last item prefers the bottom ad, then the top ad, else
				// wraps to 0. From the bottom ad it goes to the top ad or the first item; from the
				// top ad it goes to the first item.
				selectedIndex++;
				// selected index has crossed item limit or an ad has the focus
				if( selectedIndex > ( itemCount - 1 ) || TrialAdController.isTopAdShown() || TrialAdController.isBottomAdShown() )
				{
					// no ad has the focus
					if( !TrialAdController.isTopAdShown() && !TrialAdController.isBottomAdShown() )
					{
						// selectedIndex stays at itemCount here, out of range, so the ads are not
						// hidden below.
						if( TrialAdController.isBottomAdReady() )
						{
							TrialAdController.setBottomAdVisible( true );
							TrialAdController.setTopAdVisible( false );
						}
						else if( TrialAdController.isTopAdReady() )
						{
							TrialAdController.setBottomAdVisible( false );
							TrialAdController.setTopAdVisible( true );
						}
						else
						{
							selectedIndex = 0;
						}
					}
					// bottom ad has the focus
					else if( TrialAdController.isBottomAdShown() )
					{
						if( TrialAdController.isTopAdReady() )
						{
							TrialAdController.setBottomAdVisible( false );
							TrialAdController.setTopAdVisible( true );
						}
						else
						{
							// set selected index to 0
							TrialAdController.setTopAdVisible( false );
							TrialAdController.setBottomAdVisible( false );
							selectedIndex = 0;
						}
					}
					// top ad has the focus
					else if( TrialAdController.isTopAdShown() )
					{
						// set selected index to 0
						TrialAdController.setTopAdVisible( false );
						TrialAdController.setBottomAdVisible( false );
						selectedIndex = 0;
					}
				}
			}
			/* ads are not enabled */
			else
			{
				selectedIndex++;

				// if selected index is beyond last item, select the first item
				if( selectedIndex > ( itemCount - 1 ) )
				{
					// With itemCount 4, forward from 3 gives 4, which wraps to 0.
					selectedIndex = 0;
				}
			}
		}
		
		// a menu item has the focus, so no ad keeps it
		if( selectedIndex >= 0 && selectedIndex < itemCount )
		{
			if( TrialAdController.isAdsEnabled() )
			{
				// hide all ads
				TrialAdController.setTopAdVisible( false );
				TrialAdController.setBottomAdVisible( false );
			}
		}
	}

	/**
	 * Methods for getting selected label
	 * @return
	 */
	public final String getSelectedLabel()
	{
		// This is "N/A" after a touch or a reset, until the next paint finds a match.
		return selectedLabel;
	}

	
}
