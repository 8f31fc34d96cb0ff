/*
 * Shows a grid of other apps listed in a bundled more.xml, badges each icon by whether that app is
 * installed on the device, and opens or looks up the tapped one. onCreate wires the views and
 * attaches an empty adapter. Each onResume reloads the badges and the list on a worker thread,
 * then posts UPDATE_DATA so MyHandlerCallback refreshes the grid on the main thread. MyAdapter and
 * the click listener both index the shared icons list by grid position, and checkInstall decides
 * both the badge and what a tap does.
 */
package org.vv.find.difference.dora;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.business.ChineseCode;
import org.vv.business.GDTBanner;
import org.vv.business.GDTInterstitialAD;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MoreActivity extends Activity
{
    /**
     * Message code the worker in onResume sends once initData has finished; MyHandlerCallback is
     * the only receiver.
     */
    private static final int UPDATE_DATA = 0x1001;
    
    GridView gvMore;
    Button btnBack;
    /**
     * Badge overlays painted by getView; initData decodes both before it assigns icons, so
     * whenever icons holds entries both badges are already set.
     */
    Bitmap installBitmap,noInstallBitmap;
    
    /**
     * Starts empty, so the grid has no cells until the first reload; initData replaces the whole
     * list rather than appending, so repeated resumes never duplicate entries.
     */
    List<Icon> icons = new ArrayList<Icon>();
    MyAdapter adapter;
    
    /**
     * Created together with the activity on the main thread, so its callback runs there; this is
     * how the worker thread triggers a UI refresh.
     */
    Handler handler = new Handler(new MyHandlerCallback());
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        
        // Ads are only shown after a fixed point in time
        if(System.currentTimeMillis() > 1502115643057l)
        {
            new GDTInterstitialAD(this, 8);
        }
        
        if(System.currentTimeMillis() > 1502115643057l)
        {
            new GDTBanner(this);
        }
        
        btnBack = (Button)findViewById(R.id.btn_back);
        gvMore = (GridView)findViewById(R.id.gv_more);
        
        btnBack.setOnClickListener(new View.OnClickListener()
        { 
            @Override
            public void onClick(View v)
            {
                // Closes this screen with the slide-right transition; onKeyDown gives the Back key
                // the same exit.
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
        
        gvMore.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The click position indexes the same icons list the adapter draws from, so it
                // maps to the cell the user sees.
                String packageName = icons.get(position).getPackageName();
                String myPackageName = getPackageName();
                
                // Tapping this app's own entry just closes the screen instead of relaunching this
                // app.
                if (myPackageName.equals(packageName))
                {
                    finish();
                }
                else
                {
                    if (checkInstall(packageName))
                    {
                        // Targets an explicit class built from the package name, e.g. package a.b
                        // opens a.b.WelcomeActivity.
                        ComponentName componentName = new ComponentName(packageName,packageName + ".WelcomeActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.setAction("android.intent.action.VIEW");
                        startActivity(intent);
                    }
                    else
                    {
                        // Not installed: opens the app's store page through a market URI; if
                        // nothing on the device handles that URI, ActivityNotFoundException is
                        // caught and a toast is shown instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        
                        try 
                        {
                            startActivity(intent);
                        } 
                        catch (ActivityNotFoundException anfe) 
                        {
                            Toast.makeText(MoreActivity.this, "not find any market", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        
        // Attached empty; because it reads icons on every call, replacing the list and calling
        // notifyDataSetChanged is enough to refresh the grid.
        adapter = new MyAdapter();
        gvMore.setAdapter(adapter);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume updates the install badges after the user comes back from a
        // store or a launched app. Parsing and decoding run off the main thread, and the UI is
        // only touched through the handler message.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                initData();
                handler.sendEmptyMessage(UPDATE_DATA);
            }
        }).start();
        
    }
    
    private void initData()
    {
        // Full ARGB_8888 at original size (inSampleSize 1); the purgeable flags let the system
        // reclaim pixel memory on platforms that honour them. getView uses the same settings.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;  
        opts.inPurgeable = true;  
        opts.inInputShareable = true;  
        opts.inSampleSize = 1;
        
        installBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_install,opts);
        noInstallBitmap  = BitmapFactory.decodeResource(getResources(),R.drawable.ic_noinstall,opts);
        
        // Assigned last, after both badges, which is what keeps the badge invariant that getView
        // relies on.
        icons = readMore();
    }
    
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, so any
     * normal return means installed. Used both on click and for every cell drawn.
     */
    private boolean checkInstall(String packageName)
    {
        boolean installed = false;
        try
        {
            getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            // not installed
        }
        return installed;
    }
    
    private ArrayList<Icon> readMore()
    {
        ArrayList<Icon> list = new ArrayList<>();
        Document doc = null;
        try
        {
            // A relative name given to Class.getResourceAsStream resolves next to this class, in
            // the org/vv/find/difference/dora package on the classpath, not at the classpath root.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getClass().getResourceAsStream("more.xml"));
            
        }
        catch(SAXException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        
        Element root = doc.getDocumentElement();
        // Every app element anywhere under the root becomes one Icon, in document order, which is
        // also the grid order.
        NodeList nodelist = root.getElementsByTagName("app");
        
        int size = nodelist.getLength();
        
        // Both branches read the same three attributes; they differ only in passing the name
        // through ChineseCode.toLong when ChineseCode.isTW() returns true.
        if (ChineseCode.isTW())
        {
            for (int i = 0;i < size;i++)
            {
                Element ele = (Element)nodelist.item(i);
                String name = ele.getAttribute("name");
                String packageName = ele.getAttribute("packageName");
                String imgName = ele.getAttribute("imgName");
            
                // Maps the imgName attribute to a drawable ID by name at runtime; getIdentifier
                // returns 0 when this package has no drawable with that name.
                int imgId = getResources().getIdentifier(imgName, "drawable", getPackageName()); 
            
                // installed is always false here; the badge in getView comes from a live
                // checkInstall call, not from this field.
                Icon icon = new Icon(ChineseCode.toLong(name),imgId,false,packageName);
                list.add(icon);
            }
        }
        else
        {
            for (int i = 0;i < size;i++)
            {   
                Element ele = (Element)nodelist.item(i);
                String name = ele.getAttribute("name");
                String packageName = ele.getAttribute("packageName");
                String imgName = ele.getAttribute("imgName");
            
                int imgId = getResources().getIdentifier(imgName, "drawable", getPackageName()); 
            
                Icon icon = new Icon(name,imgId,false,packageName);
                list.add(icon);
            }
        }
        
        
        return list;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // Mirrors the on-screen back button with the same slide-right animation; returning true
        // consumes the key so the default Back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            result = true;
        }
        else
            result =  super.onKeyDown(keyCode, event);
        
        return result;
            
    }
    /**
     * Reads icons on each call, so it shows whatever list initData last assigned once
     * notifyDataSetChanged has run.
     */
    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return icons.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return icons.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            // The position doubles as the item ID, because entries carry no ID of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Icon icon = icons.get(position);
            
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;  
            opts.inPurgeable = true;  
            opts.inInputShareable = true;  
            opts.inSampleSize = 1;
            
            // Resource decoding yields an immutable bitmap, and a Canvas can only draw on a
            // mutable one, so the icon is copied before the badge is painted onto it.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),icon.getImgId(),opts).copy(Bitmap.Config.ARGB_8888, true);  
            Canvas canvas = new Canvas(bitmap);  
            
            // Mark the icon's bottom-right corner with the installed / not installed badge
            if (checkInstall(icon.getPackageName()))
            {
                // Offsets align the badge's bottom-right corner with the icon's: a 96x96 icon and
                // a 24x24 badge give (72, 72). A badge larger than the icon gets negative offsets
                // and is clipped.
                canvas.drawBitmap(installBitmap, canvas.getWidth() - installBitmap.getWidth(), canvas.getHeight() - installBitmap.getHeight(), null);
            }
            else
            {
                canvas.drawBitmap(noInstallBitmap, canvas.getWidth() - noInstallBitmap.getWidth(), canvas.getHeight() - noInstallBitmap.getHeight(), null);
            }
            
            LinearLayout llIcon = new LinearLayout(MoreActivity.this);
            llIcon.setOrientation(LinearLayout.VERTICAL);
            
            ImageView ivIcon = new ImageView(MoreActivity.this);
            ivIcon.setImageBitmap(bitmap);
            
            TextView tvName = new TextView(MoreActivity.this);
            tvName.setText(icon.getName());
            tvName.setTextColor(0xFF503200);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvName.setGravity(Gravity.CENTER_HORIZONTAL);
            // A fixed two lines keeps every cell the same height, whether a name wraps or not.
            tvName.setLines(2);
            

            llIcon.addView(ivIcon);
            llIcon.addView(tvName);
           
            return llIcon;
        }
    
    }
    
    /**
     * Holds one more.xml entry: display name, drawable ID, package name, and an installed flag
     * fixed when it is created.
     */
    class Icon
    {
        private String name;
        private int imgId;
        private boolean installed;
        private String packageName;
        
        public String getName()
        {
            return name;
        }
        public void setName(String name)
        {
            this.name = name;
        }
        public int getImgId()
        {
            return imgId;
        }
        public void setImgId(int imgId)
        {
            this.imgId = imgId;
        }
        public boolean isInstalled()
        {
            return installed;
        }
        public void setInstalled(boolean installed)
        {
            this.installed = installed;
        }
        public String getPackageName()
        {
            return packageName;
        }
        public void setPackageName(String packageName)
        {
            this.packageName = packageName;
        }
        
        public Icon(String name, int imgId, boolean installed, String packageName)
        {
            this.name = name;
            this.imgId = imgId;
            this.installed = installed;
            this.packageName = packageName;
        }

       
    }
    
    /**
     * Runs on the main thread through handler; returning true tells the Handler the message is
     * fully handled.
     */
    class MyHandlerCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UPDATE_DATA:
                    // The adapter must be notified on the UI thread, which is why the worker posts
                    // this message instead of calling it directly.
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            return true;
        }
        
    }
}
