<%-- LAN settings form (Soco2HostController): haipProperties (HAIPConfigProperties), networkInterfaces; field errors of Soco2HostFormValidator --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<html>
<head><title><spring:message code="s2h.menu.CustomerLAN.system"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
<h2><spring:message code="s2h.menu.CustomerLAN.system"/></h2>
<form:form modelAttribute="haipProperties" method="post" action="${pageContext.request.contextPath}/admin/settings-lan">
<form:errors path="*" element="p" cssClass="error"/>
<c:forEach var="lan" items="customerLanProperties,ipdaLanProperties,atlanticLanProperties">
<table id="${lan}">
<c:forEach var="p" items="${haipProperties[lan]}" varStatus="i">
<c:if test="${p.hidden != 'true'}">
<tr><td><c:out value="${p.key}"/></td>
<td><c:choose>
<c:when test="${p.type == 'EthIF'}"><form:select path="${lan}[${i.index}].value" items="${networkInterfaces}"/></c:when>
<c:otherwise><form:input path="${lan}[${i.index}].value"/></c:otherwise>
</c:choose></td>
<td><form:errors path="${lan}[${i.index}].value" cssClass="error"/></td></tr>
</c:if>
</c:forEach>
</table>
</c:forEach>
<input type="submit" value="<spring:message code="s2h.button.save" text="Save"/>"/>
</form:form>
</div>
</body>
</html>
