/*
 * Loads the game's level list from index.xml on the classpath, turning each step element into a
 * Step with its time limit, image names, difference count and name, kept in document order.
 */
package org.vv.find.difference.dora;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.vo.Step;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlService
{
    public static List<Step> readSteps()
    {
        List<Step> steps = new ArrayList<Step>();
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
            DocumentBuilder builder = factory.newDocumentBuilder();  
           
            // The class loader resolves this path from the classpath root, so it has to stay fully
            // qualified.
            Document document = builder.parse(XmlService.class.getClassLoader().getResourceAsStream("org/vv/data/index.xml"));
            Element root = document.getDocumentElement();  
           
            NodeList nodelist = root.getElementsByTagName("step"); 
            
            int size = nodelist.getLength();
            for (int i = 0;i < size;i++)
            {
                Element ele = (Element)nodelist.item(i);
                // parseInt throws NumberFormatException for a non-numeric attribute; that
                // exception is not among those caught below, so it reaches the caller.
                int id = Integer.parseInt(ele.getAttribute("id"));
                int totalTime = Integer.parseInt(ele.getAttribute("totalTime"));
                String name = ele.getAttribute("name");
                int differentSize = Integer.parseInt(ele.getAttribute("differentSize"));
              
                String leftImg = ele.getAttribute("leftImg");
                String rightImg = ele.getAttribute("rightImg");
                Step step = new Step(id, totalTime, leftImg, leftImg, rightImg, differentSize, name);
                steps.add(step);
            }
            
        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch(SAXException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        } 
        // After a caught parser or IO error the list is empty, because those exceptions come from
        // building the parser or parsing, before any step is added.
        return steps;
    }

}
