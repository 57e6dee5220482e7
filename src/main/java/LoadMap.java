/*
 * Loads a tile map from a byte array into per-cell tile ids and walkability codes, keeps static
 * tables of item-map templates, map names and per-layer item lists, and finds grid paths between
 * cells. loadmap must run first, because getCell, markBlocked, markArea and findPath index the
 * arrays it allocates. Item templates arrive in bulk through loadItemMaps or one at a time through
 * readItemMapOne, or are requested lazily by getItemMap, which stores a placeholder marked not
 * valid. updatePendingItems places queued items once their template is valid, marks their cells
 * blocked in walkable and adds them to itemLayers. findPath searches the pathGrid of
 * GameCanvas.loadmap rather than that of the instance it is called on.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class LoadMap {
   public static MyVector vecPointChange = new MyVector((byte)0);
   public static MyHashTable itemMapTable = new MyHashTable();
   /**
    * Six lists created by the constructor; updatePendingItems appends to the list whose index is
    * the item's layer.
    */
   public static MyVector[] itemLayers = new MyVector[6];
   /**
    * ItemMap entries waiting for their template; each is removed once its template is valid.
    */
   static MyVector pendingItemMaps = new MyVector();
   /**
    * Two entries per tile set: index 2*id holds the middle threshold and 2*id+1 the limit, so tile
    * set 3 reads indices 6 and 7.
    */
   public static byte[] mapThresholds;
   public static short[] idMapList;
   public static short[][] mSea;
   public static int[] tileOrder = new int[]{5, 4, 1, 0};
   public int idMap;
   public int mapW;
   public int mapH;
   public int viewX;
   public int viewY;
   private int tileCount;
   /**
    * Tiles across the screen plus one for a partial tile; with a 240-pixel width and 24-pixel
    * tiles this is 11.
    */
   public int viewTilesW = MotherCanvas.screenWidth / tileSize + 1;
   public int viewTilesH = MotherCanvas.h / tileSize + 1;
   public int pixelW;
   public int pixelH;
   public int idLastMap;
   /**
    * Starts at -1 so the first loadmap always loads thresholds and images.
    */
   public static int curMapId = -1;
   public static int tileSize = 24;
   /**
    * Row-major like walkable: the cell (x, y) is at index y*mapW + x.
    */
   int[] tileIds;
   public int[] walkable;
   /**
    * Indexed [x][y], unlike the row-major arrays; findPath overwrites it on every search.
    */
   private byte[][] pathGrid;
   static MainImage imgBack;
   static MainImage imgFront;
   public static int timeVibrateScreen = 0;
   /** Map position sent by the server (commands 12 and 48). */
   public static int mapX = 0;
   public static int mapY = 0;
   public static byte mapRound = 0;
   public static byte specMap = 0;
   public static byte pickMob;
   public static byte pickNpc;
   private static String[] mapNameTable = new String[]{"aa", "bb", "cc", "dd", "ee", "ff"};
   public static String[] mapNames;
   public static boolean isOnlineMap = true;
   int tileLimit;
   int tileMidLimit;
   /**
    * Set to 1000 on the first lazy template request, then counts requests.
    */
   public static int itemMapCount = 0;
   /** Zone (area) of the current map the player is in. */
   public static byte zoneId;

   public LoadMap() {
      for(int i = 0; i < itemLayers.length; i++) {
         itemLayers[i] = new MyVector();
      }
   }

   /**
    * Format: width byte, height byte, tile-set byte, then mapW*mapH tile bytes in row order. Any
    * exception is only printed, so the arrays may be left partly filled.
    */
   public final void loadmap(byte[] data) {
      try {
         ByteArrayInputStream bais = new ByteArrayInputStream(data);
         DataInputStream dis = new DataInputStream(bais);
         this.mapW = dis.readByte();
         this.mapH = dis.readByte();
         byte tileSetId = dis.readByte();
         // Thresholds and images are reloaded only when the tile set changes; consecutive maps on
         // the same set keep them.
         if(curMapId != tileSetId) {
            curMapId = tileSetId;
            imgBack = null;
            imgFront = null;
            this.tileMidLimit = mapThresholds[curMapId << 1];
            this.tileLimit = mapThresholds[(curMapId << 1) + 1];
            imgBack = ObjectData.getMainImage((short)curMapId, (short)20);
            // Tile sets 11 and 14 use tile style 1, all others style 0; images are reloaded only
            // when the style actually changes.
            if(curMapId != 11 && curMapId != 14) {
               if(LoadMapScreen.tileStyle != 0) {
                  LoadMapScreen.tileStyle = 0;
                  LoadImageStatic.loadImages();
               }
               LoadMapScreen.tileStyle = 0;
            } else {
               if(LoadMapScreen.tileStyle != 1) {
                  LoadMapScreen.tileStyle = 1;
                  LoadImageStatic.loadImages();
               }
               LoadMapScreen.tileStyle = 1;
            }
         }

         this.pixelW = this.mapW * tileSize;
         this.pixelH = this.mapH * tileSize;
         // viewX and viewY are the largest camera offsets: a 30x20 map on a 240x320 screen gives
         // pixelW 720 and viewX 480, pixelH 480 and viewY 160.
         this.viewX = this.pixelW - MotherCanvas.screenWidth;
         this.viewY = this.pixelH - MotherCanvas.h;
         mGameCanvas.cameraMain.setBounds(this.viewX, this.viewY, GameScreen.player.x - MotherCanvas.halfWidth, GameScreen.player.y - MotherCanvas.halfHeight);
         this.tileIds = new int[this.mapW * this.mapH];
         this.walkable = new int[this.mapW * this.mapH];
         this.pathGrid = new byte[this.mapW][];

         for(int i = 0; i < this.mapW; i++) {
            this.pathGrid[i] = new byte[this.mapH];
         }

         this.tileCount = this.mapW * this.mapH;

         // 1 = blocked, 0 = free, 2 = free tile at or above the middle threshold
         for(int i = 0; i < this.mapW * this.mapH; i++) {
            byte tile = dis.readByte();
            this.tileIds[i] = tile;
            // With limit 40 and middle threshold 30: tile 0 gives 1, tile 25 gives 0, tile 35
            // gives 2 and tile 40 gives 1.
            if(tile < this.tileLimit && tile != 0) {
               if(tile >= this.tileMidLimit) {
                  this.walkable[i] = 2;
               } else {
                  this.walkable[i] = 0;
               }
            } else {
               this.walkable[i] = 1;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Converts pixel coordinates to a cell and returns its walkable code, or 1 outside the map's
    * pixel area. With mapW 30, (50, 30) is cell (2, 1), index 32.
    */
   public final int getCell(int x, int y) {
      int index;
      return (index = y / tileSize * this.mapW + x / tileSize) <= this.tileCount && x >= 0 && x < this.viewX + MotherCanvas.screenWidth && y >= 0 && y < this.viewY + MotherCanvas.h?this.walkable[index]:1;
   }

   /**
    * Cached by the id as a string. On a miss a placeholder marked not valid is stored before the
    * template is requested, so repeated lookups do not request it again.
    */
   static MainItemMap getItemMap(short id) {
      MainItemMap itemMap;
      if((itemMap = (MainItemMap)itemMapTable.get(String.valueOf(id))) == null) {
         (itemMap = new MainItemMap(id)).valid = false;
         itemMapTable.put(String.valueOf(id), itemMap);
         GlobalService.gI().GetTemplate((byte)98, id);
         // The first miss therefore leaves the counter at 1001.
         if(itemMapCount == 0) {
            itemMapCount = 1000;
         }

         ++itemMapCount;
      }

      return itemMap;
   }

   /**
    * Cell offsets are relative to tile (tx, ty); offsets falling outside the map are skipped. For
    * tx 5, ty 3 and offset (-1, 2) the cell (4, 5) is blocked.
    */
   final void markBlocked(int tx, int ty, int[][] cells) {
      try {
         for(int i = 0; i < cells.length; ++i) {
            if(tx + cells[i][0] >= 0 && tx + cells[i][0] < this.mapW && ty + cells[i][1] >= 0 && ty + cells[i][1] < this.mapH) {
               this.walkable[(ty + cells[i][1]) * this.mapW + tx + cells[i][0]] = 1;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static byte nextByte(byte value) {
      return (byte)(value + 1);
   }

   public static byte nextMapRound() {
      return (byte)(mapRound + 1);
   }

   /**
    * Both 1 from loadmap and -1 count as blocked.
    */
   public static boolean isBlocked(int value) {
      return value == -1 || value == 1;
   }

   public final short[] findPath(int sx, int sy, int gx, int gy, int maxSteps, MainObject mover) {
      return this.findPathInternal(sx, sy, gx, gy, maxSteps, mover);
   }

   // Returns the path as packed cells ((x << 8) + y) from goal back to start.
   private short[] findPathInternal(int sx, int sy, int gx, int gy, int maxSteps, MainObject mover) {
      // Start and goal are cells; they are scaled to pixels, so a goal within one tile of the
      // start gives null.
      if(MainObject.getDistance(sx * tileSize, sy * tileSize, gx * tileSize, gy * tileSize) <= tileSize) {
         return null;
      } else if(sx >= 0 && sy >= 0 && sx < tileSize * this.mapW && sy < tileSize * this.mapH) {
         // reset the search grid: -1 blocked, 0 free
         for(int cx = 0; cx < GameCanvas.loadmap.pathGrid.length; ++cx) {
            for(int cy = 0; cy < GameCanvas.loadmap.pathGrid[cx].length; ++cy) {
               int cellKey;
               if((cellKey = cy * GameCanvas.loadmap.mapW + cx) < GameCanvas.loadmap.walkable.length - 1) {
                  // A mover with typeActionBoat not 0 treats every cell as free.
                  if(mover.typeActionBoat == 0 && (GameCanvas.loadmap.walkable[cellKey] == 1 || GameCanvas.loadmap.walkable[cellKey] == -1)) {
                     GameCanvas.loadmap.pathGrid[cx][cy] = -1;
                  } else {
                     GameCanvas.loadmap.pathGrid[cx][cy] = 0;
                  }
               }
            }
         }

         // On map type 4, every other player's own boat blocks a 90x12-pixel box around it.
         if(specMap == 4) {
            // other players' boats block the cells they cover
            for(int p = 0; p < GameScreen.vecPlayers.size(); ++p) {
               MainObject other;
               if((other = (MainObject)GameScreen.vecPlayers.elementAt(p)) != mover && other.boatSea != null && other.boatSea.ID == other.ID) {
                  Boat boat = other.boatSea;
                  // The box is shifted left or right by yOffset depending on Dir.
                  boat.blockX = boat.x - (boat.Dir == 2 ? boat.yOffset - 15 : -boat.yOffset + 15) - 14;
                  boat.blockW = 90;
                  boat.blockY = boat.y - 6;
                  boat.blockH = 12;
                  int blockH = other.boatSea.blockH;
                  int blockW = other.boatSea.blockW;
                  int blockY = other.boatSea.blockY;
                  int blockX = other.boatSea.blockX;
                  int bx = 0;
                  // Samples the box every 24 pixels, clamping the last step to the edge so both
                  // edges are sampled: blockW 90 gives bx 0, 24, 48, 72, 90.
                  while(bx <= blockW) {
                     int by = 0;
                     while(by <= blockH) {
                        int px = blockX - blockW / 2 + bx;
                        int py = blockY - blockH / 2 + by;
                        if(by != blockH && by + 24 > blockH) {
                           if(by + 24 > blockH) {
                              by = blockH;
                           }
                        } else {
                           by += 24;
                        }

                        if(px >= 0 && px < this.pixelW && py >= 0 && py < this.pixelH) {
                           this.pathGrid[px / 24][py / 24] = -1;
                        }
                     }

                     if(bx != blockW && bx + 24 > blockW) {
                        if(bx + 24 > blockW) {
                           bx = blockW;
                        }
                        continue;
                     }

                     bx += 24;
                  }
               }
            }
         }

         int curX = sx;
         int curY = sy;
         short startX = (short)sx;
         short startY = (short)sy;
         // The start is labelled 1 and later cells carry the step at which they were reached,
         // beginning at 2; a backward walk follows labels that drop by one.
         GameCanvas.loadmap.pathGrid[sx][sy] = 1;
         short step = 2;
         int gridW = GameCanvas.loadmap.pathGrid.length;
         int gridH = GameCanvas.loadmap.pathGrid[0].length;
         int iterations = 0;

         // Greedy search: each pass labels every free neighbour of the current cell and moves to
         // the one nearest the goal by CRes.distance.
         do {
            // After 1000 passes the search gives up with a zero-filled array of length maxSteps +
            // 1, the result used for each failure below.
            if(++iterations > 1000) {
               return new short[maxSteps + 1];
            }

            int nextX = -1;
            int nextY = -1;
            if(curX + 1 < gridW && GameCanvas.loadmap.pathGrid[curX + 1][curY] == 0) {
               GameCanvas.loadmap.pathGrid[curX + 1][curY] = (byte)step;
               nextX = curX + 1;
               nextY = curY;
            }

            if(curX - 1 >= 0 && GameCanvas.loadmap.pathGrid[curX - 1][curY] == 0) {
               GameCanvas.loadmap.pathGrid[curX - 1][curY] = (byte)step;
               if(nextX == -1 || CRes.distance(nextX, nextY, gx, gy) > CRes.distance(curX - 1, curY, gx, gy)) {
                  nextX = curX - 1;
                  nextY = curY;
               }
            }

            if(curY + 1 < gridH && GameCanvas.loadmap.pathGrid[curX][curY + 1] == 0) {
               GameCanvas.loadmap.pathGrid[curX][curY + 1] = (byte)step;
               if(nextX == -1 || CRes.distance(nextX, nextY, gx, gy) > CRes.distance(curX, curY + 1, gx, gy)) {
                  nextX = curX;
                  nextY = curY + 1;
               }
            }

            if(curY - 1 >= 0 && GameCanvas.loadmap.pathGrid[curX][curY - 1] == 0) {
               GameCanvas.loadmap.pathGrid[curX][curY - 1] = (byte)step;
               if(nextX == -1 || CRes.distance(nextX, nextY, gx, gy) > CRes.distance(curX, curY - 1, gx, gy)) {
                  nextX = curX;
                  nextY = curY - 1;
               }
            }

            // -1 while no cell to continue from has been found
            int progress = -1;
            if(nextX != -1) {
               progress = 0;
               curX = nextX;
               curY = nextY;
            } else {
               // Moves the current cell far away so any frontier cell found in the rescan scores
               // better.
               curY = 1000;
               curX = 1000;
            }

            // pick the best visited cell that still borders a free one
            for(short cx = 0; cx < gridW; ++cx) {
               for(short cy = 0; cy < gridH; ++cy) {
                  if(GameCanvas.loadmap.pathGrid[cx][cy] > 1) {
                     byte[][] grid = GameCanvas.loadmap.pathGrid;
                     if((cx + 1 < grid.length && grid[cx + 1][cy] == 0
                           || cx - 1 >= 0 && grid[cx - 1][cy] == 0
                           || cy + 1 < grid[cx].length && grid[cx][cy + 1] == 0
                           || cy - 1 >= 0 && grid[cx][cy - 1] == 0) && GameCanvas.loadmap.pathGrid[cx][cy]
                           + CRes.distance(cx, cy, gx, gy) < step + CRes.distance(curX, curY, gx, gy)) {
                        curX = cx;
                        curY = cy;
                        step = (short)GameCanvas.loadmap.pathGrid[cx][cy];
                        progress = 0;
                     }
                  }
               }
            }

            if(curX == gx && curY == gy) {
               // Labels are bytes, so paths that reach 127 steps cannot be stored.
               if(step >= 127) {
                  return new short[maxSteps + 1];
               }

               int index = 0;
               // Length equals the goal's label: a goal labelled 5 fills indices 0 to 3 with
               // labels 5 down to 2 and index 4 with the start.
               short[] path = new short[step];

               try {
                  while(true) {
                     path[index] = (short)((curX << 8) + curY);
                     if(curX + 1 < gridW && GameCanvas.loadmap.pathGrid[curX + 1][curY] == GameCanvas.loadmap.pathGrid[curX][curY] - 1) {
                        curX = (short)(curX + 1);
                     } else if(curX - 1 >= 0 && GameCanvas.loadmap.pathGrid[curX - 1][curY] == GameCanvas.loadmap.pathGrid[curX][curY] - 1) {
                        curX = (short)(curX - 1);
                     } else if(curY + 1 < gridH && GameCanvas.loadmap.pathGrid[curX][curY + 1] == GameCanvas.loadmap.pathGrid[curX][curY] - 1) {
                        curY = (short)(curY + 1);
                     } else if(curY - 1 >= 0 && GameCanvas.loadmap.pathGrid[curX][curY - 1] == GameCanvas.loadmap.pathGrid[curX][curY] - 1) {
                        curY = (short)(curY - 1);
                     }

                     if(curX == startX && curY == startY) {
                        path[step - 1] = (short)((sx << 8) + sy);
                        return path;
                     }

                     ++index;
                  }
               } catch (Exception e) {
                  return new short[maxSteps + 1];
               }
            }

            // No neighbour and no frontier cell was found, so the goal is unreachable.
            if(progress != 0) {
               return new short[maxSteps + 1];
            }

            ++step;
         } while(step <= maxSteps);

         // The loop ends only once step exceeds maxSteps, so this is again a zero-filled array of
         // length maxSteps + 1.
         return new short[step];
      } else {
         return null;
      }
   }

   /**
    * Blocks tiles under a w-by-h pixel box centred on (x, y), testing one point per 24 pixels
    * offset 13 into the cell. x 100 and w 48 test px 89 and 113, tiles 3 and 4; a box narrower
    * than 24 pixels marks nothing.
    */
   public final void markArea(int x, int y, int w, int h) {
      for(int i = 0; i < w / 24; ++i) {
         for(int j = 0; j < h / 24; ++j) {
            int px = x - w / 2 + i * 24 + 13;
            int py = y - h / 2 + j * 24 + 13;
            if(px >= 0 && px < this.pixelW && py >= 0 && py < this.pixelH) {
               this.walkable[py / 24 * this.mapW + px / 24] = 1;
            }
         }
      }

   }

   /**
    * Linear search of idMapList for the current map id.
    */
   public final boolean isPeaceMap() {
      for(int i = 0; i < idMapList.length; ++i) {
         if(this.idMap == idMapList[i]) {
            return true;
         }
      }

      return false;
   }

   /**
    * A null stream requests data type 6 instead. The format is a count, that many UTF names and,
    * when saveVersion is set, a version short stored under "VerdataNameMap". Exceptions are
    * ignored, leaving the new table partly filled.
    */
   public static void loadMapNames(DataInputStream dis, boolean saveVersion) {
      if(dis == null) {
         GlobalService.gI().requestData((byte)6);
      } else {
         try {
            short count = dis.readShort();
            mapNameTable = new String[count];

            for(int i = 0; i < count; ++i) {
               mapNameTable[i] = dis.readUTF();
            }

            if(saveVersion) {
               SaveRms.saveVersion(GlobalService.verNameMap = dis.readShort(), "VerdataNameMap");
            }

            dis.close();
         } catch (Exception e) {
         }

      }
   }

   /** Label of a zone (area) as shown to the player, counting from 1. */
   public static String getZoneName(byte zone) {
      // Zone 0 is shown as "1".
      return String.valueOf(zone + 1);
   }

   public static String getMapName(int index) {
      // Indices past the end of the table give Language.NULL.
      return index >= mapNameTable.length?Language.NULL:mapNameTable[index];
   }

   /**
    * Template ids are positions 0 to count-1. Each record is image id, layer, x and y offsets,
    * then a count of cell offset pairs; a version short after all records is saved.
    */
   public static void loadItemMaps(DataInputStream dis) {
      try {
         short count = dis.readShort();

         for(short id = 0; id < count; ++id) {
            short idImage = dis.readShort();
            byte layer = dis.readByte();
            short dx = dis.readShort();
            short dy = dis.readShort();
            int[][] cells = new int[dis.readByte()][];

            for(int i = 0; i < cells.length; ++i) {
               cells[i] = new int[2];
               cells[i][0] = dis.readByte();
               cells[i][1] = dis.readByte();
            }

            itemMapTable.put(String.valueOf(id), new MainItemMap(id, idImage, dx, dy, cells, layer));
         }

         SaveRms.saveVersion(GlobalService.verItemMap = dis.readShort(), "VerdataItemMap");
         dis.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Same record layout as loadItemMaps but with an explicit id first; the new template replaces
    * any placeholder stored under that id.
    */
   public static void readItemMapOne(DataInputStream dis) {
      try {
         short id = dis.readShort();
         short idImage = dis.readShort();
         byte layer = dis.readByte();
         short dx = dis.readShort();
         short dy = dis.readShort();
         int[][] cells = new int[dis.readByte()][];

         for(int i = 0; i < cells.length; ++i) {
            cells[i] = new int[2];
            cells[i][0] = dis.readByte();
            cells[i][1] = dis.readByte();
         }

         itemMapTable.put(String.valueOf(id), new MainItemMap(id, idImage, dx, dy, cells, layer));
         dis.close();
      } catch (Exception e) {
      }

   }

   /**
    * Templates not yet valid leave their items queued for a later call.
    */
   public final void updatePendingItems() {
      MainItemMap template;
      for(int i = 0; i < pendingItemMaps.size(); ++i) {
         ItemMap pending = (ItemMap)pendingItemMaps.elementAt(i);
         if((template = getItemMap(pending.itemId)).valid) {
            // In low-graphics mode only layer-2 items or items with blocking cells are created;
            // the rest are dropped from the queue without being placed.
            if(!GameCanvas.isLowGraphic() || template.layer == 2 || template.points.length > 0) {
               ItemMap item = new ItemMap(pending.itemId, template.iconId, template.xOffset, template.yOffset, template.points, (byte)template.layer);
               this.markBlocked(pending.x / 24, pending.y / 24, template.points);
               item.setPos(pending.x, pending.y);
               item.init();
               // every fourth item of image 312 uses the second variant
               if(template.iconId == 312) {
                  item.mode = 0;
                  // i is the item's position in the queue at this moment, so which items use mode
                  // 1 depends on removals made earlier in this pass.
                  if(i % 4 == 0) {
                     item.mode = 1;
                  }
               }

               // Layer 6 has no list in itemLayers, so such items are not added anywhere even
               // though their cells are already blocked.
               if(item.layer != 6) {
                  itemLayers[item.layer].addElement(item);
               }
            }

            // Decrementing i keeps the loop on the element that shifted into this slot.
            pendingItemMaps.removeElementAt(i--);
         }
      }

   }
}
