/*
 * A SAX handler that builds a list of provinces, each with its cities, from XML made of province
 * and city elements. startElement creates a fresh ProvinceModel or CityModel and takes its name
 * from the element's first attribute. endElement appends the finished city to the current province
 * and the finished province to the result list. Callers run a SAX parse with this handler and then
 * read getProvinces.
 */
package com.ralvato.weipan.util.tools;

import java.util.ArrayList;
import java.util.List;

import com.ralvato.weipan.entity.CityModel;
import com.ralvato.weipan.entity.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityXmlParser extends DefaultHandler {

    private List<ProvinceModel> provinces = new ArrayList<>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    @Override public void endElement(String uri, String localName, String name)
            throws SAXException {
        // Matching uses the third argument, the qualified name as written in the XML, not
        // localName.
        if (name.equals("city")) {
            currentProvince.cityList.add(currentCity);
        } else if (name.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    @Override public void startDocument() throws SAXException {
    }

    @Override public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (name.equals("province")) {
            currentProvince = new ProvinceModel();
            // getValue(0) reads the first attribute whatever its name is, so the name must be the
            // first attribute on the element.
            currentProvince.name = attributes.getValue(0);
            currentProvince.cityList = new ArrayList<CityModel>();
        } else if (name.equals("city")) {
            currentCity = new CityModel();
            currentCity.name = attributes.getValue(0);
        }
    }
}
